// Stand-in for Play Billing's shrunk future listener node.
package com.google.android.gms.internal.play_billing;

public final class FutureListener {
    public FutureListener next;
}
