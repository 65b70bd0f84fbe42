// Stand-in for Play Billing's shrunk future waiter node: the parked thread and the next node.
package com.google.android.gms.internal.play_billing;

public final class l0_2 {
    public volatile Thread thread;
    public volatile l0_2 next;
}
