// Stand-in for Play Billing's shrunk log entry message with its details.
package com.google.android.gms.internal.play_billing;

public final class j3_2 extends LiteMessage {
    public y3_2 n() {
        return (y3_2) sub(1, new y3_2());
    }

    public static void q(j3_2 entry, y3_2 details) {
        entry.fields[1] = details;
    }
}
