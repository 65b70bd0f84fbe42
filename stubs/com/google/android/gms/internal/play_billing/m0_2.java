// Stand-in for Play Billing's shrunk future: the value and waiter stack its atomic helper compares and sets.
package com.google.android.gms.internal.play_billing;

public class m0_2 {
    public volatile Object value;
    public volatile l0_2 waiters;
}
