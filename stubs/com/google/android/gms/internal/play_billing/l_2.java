// Stand-in for Play Billing's shrunk toString-helper node: value and next node.
package com.google.android.gms.internal.play_billing;

public final class l_2 {
    public Object a;
    public l_2 b;
}
