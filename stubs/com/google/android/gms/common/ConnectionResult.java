// Stand-in for Play services' ConnectionResult (outcome of a service connection; statusCode: 0 = success).
package com.google.android.gms.common;

public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
