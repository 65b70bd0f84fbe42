// Stand-in for Play Billing's shrunk event details message: one flag.
package com.google.android.gms.internal.play_billing;

public final class EventDetails extends LiteMessage {
    public static void setFlag(EventDetails details, boolean flag) {
        details.fields[1] = flag;
    }
}
