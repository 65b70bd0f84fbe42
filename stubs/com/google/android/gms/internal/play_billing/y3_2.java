// Stand-in for Play Billing's shrunk event details message: one flag.
package com.google.android.gms.internal.play_billing;

public final class y3_2 extends LiteMessage {
    public static void n(y3_2 details, boolean flag) {
        details.fields[1] = flag;
    }
}
