// Stand-in for Play Billing's shrunk log record message: context plus one of event, entry, state, usage, details.
package com.google.android.gms.internal.play_billing;

public final class a4_2 extends LiteMessage {
    public static z3_2 t() {
        return new z3_2();
    }

    public static void n(a4_2 record, h3 event) {
        record.fields[2] = event;
    }

    public static void o(a4_2 record, j3_2 entry) {
        record.fields[3] = entry;
    }

    public static void p(a4_2 record, n3_2 state) {
        record.fields[4] = state;
    }

    public static void r(a4_2 record, d4_2 usage) {
        record.fields[5] = usage;
    }

    public static void s(a4_2 record, e4_2 details) {
        record.fields[6] = details;
    }
}
