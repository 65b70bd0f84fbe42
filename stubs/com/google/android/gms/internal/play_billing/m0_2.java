// Stand-in for Play Billing's shrunk future: the value its atomic helper compares and sets.
package com.google.android.gms.internal.play_billing;

public class m0_2 {
    public volatile Object value;
}
