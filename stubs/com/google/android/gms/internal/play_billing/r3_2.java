// Stand-in for Play Billing's shrunk log context message: result code and value.
package com.google.android.gms.internal.play_billing;

public final class r3_2 extends LiteMessage {
    public static void p(r3_2 context, int code) {
        context.fields[1] = code;
    }

    public static void r(r3_2 context, long value) {
        context.fields[2] = value;
    }
}
