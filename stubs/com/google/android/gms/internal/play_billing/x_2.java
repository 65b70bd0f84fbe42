// Stand-in for Play Billing's shrunk array-backed immutable list; e is the empty list.
package com.google.android.gms.internal.play_billing;

public final class x_2 extends s_2 {
    public static final x_2 e = new x_2();

    public Object get(int index) {
        throw new IndexOutOfBoundsException("index: " + index);
    }

    public int size() {
        return 0;
    }
}
