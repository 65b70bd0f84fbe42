// Stand-in for Play Billing's shrunk future waiter node: the parked thread and the next node.
package com.google.android.gms.internal.play_billing;

public final class FutureWaiter {
    public volatile Thread thread;
    public volatile FutureWaiter next;
}
