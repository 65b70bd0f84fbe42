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

    public EventDetails getDetails() {
        return (EventDetails) sub(5, new EventDetails());
    }

    public static void setDetails(h3 event, EventDetails details) {
        event.fields[5] = details;
    }
}
