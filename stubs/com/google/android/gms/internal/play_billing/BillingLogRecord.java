// Stand-in for Play Billing's shrunk log record message: context plus one of event, entry, state, usage, details.
package com.google.android.gms.internal.play_billing;

public final class BillingLogRecord extends LiteMessage {
    public static BillingLogRecordBuilder newBuilder() {
        return new BillingLogRecordBuilder();
    }

    public static void setEvent(BillingLogRecord record, h3 event) {
        record.fields[2] = event;
    }

    public static void setEntry(BillingLogRecord record, LogEntry entry) {
        record.fields[3] = entry;
    }

    public static void setState(BillingLogRecord record, StateLog state) {
        record.fields[4] = state;
    }

    public static void setUsage(BillingLogRecord record, UsageLog usage) {
        record.fields[5] = usage;
    }

    public static void setDetails(BillingLogRecord record, DetailsLog details) {
        record.fields[6] = details;
    }
}
