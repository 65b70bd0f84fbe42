// Stand-in for Play Billing's shrunk log entry message with its details.
package com.google.android.gms.internal.play_billing;

public final class LogEntry extends LiteMessage {
    public EventDetails getDetails() {
        return (EventDetails) sub(1, new EventDetails());
    }

    public static void setDetails(LogEntry entry, EventDetails details) {
        entry.fields[1] = details;
    }
}
