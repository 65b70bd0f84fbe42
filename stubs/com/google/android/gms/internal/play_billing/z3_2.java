// Stand-in for Play Billing's shrunk log-record builder (protobuf-lite).
package com.google.android.gms.internal.play_billing;

public final class z3_2 extends v1_2 {
    public z3_2() {
        super(new a4_2());
    }

    public void c(r3_2 context) {
        b();
        ((a4_2) b).fields[1] = context;
    }
}
