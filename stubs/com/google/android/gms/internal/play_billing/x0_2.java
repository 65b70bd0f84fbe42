// Stand-in for Play Billing's shrunk future state: the listener and waiter stacks its atomic helper swaps.
package com.google.android.gms.internal.play_billing;

public class x0_2 {
    public volatile h0_2 listeners;
    public volatile l0_2 waiters;
}
