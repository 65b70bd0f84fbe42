// Stand-in for Play Billing's shrunk log context message: result code and value.
package com.google.android.gms.internal.play_billing;

public final class LogContext extends LiteMessage {
    public static void setCode(LogContext context, int code) {
        context.fields[1] = code;
    }

    public static void setValue(LogContext context, long value) {
        context.fields[2] = value;
    }
}
