// Stand-in for Play Billing's shrunk billing event message: reason, operation, response code, debug message, details.
package com.google.android.gms.internal.play_billing;

public final class h3 extends LiteMessage {
    public static h3 of(int reason, int operation, int responseCode, String debugMessage) {
        h3 event = new h3();
        event.fields[1] = reason;
        event.fields[2] = operation;
        event.fields[3] = responseCode;
        event.fields[4] = debugMessage;
        return event;
    }

    public y3_2 o() {
        return (y3_2) sub(5, new y3_2());
    }

    public static void s(h3 event, y3_2 details) {
        event.fields[5] = details;
    }
}
