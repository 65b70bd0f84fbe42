// Stand-in for Play services' ConnectionResult (outcome of a service connection; b = status code, 0 = success).
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int b;

    public ConnectionResult(int statusCode) {
        this.b = statusCode;
    }
}
