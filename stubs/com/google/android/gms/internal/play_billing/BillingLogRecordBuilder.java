// Stand-in for Play Billing's shrunk log-record builder (protobuf-lite).
package com.google.android.gms.internal.play_billing;

public final class BillingLogRecordBuilder extends MessageBuilder {
    public BillingLogRecordBuilder() {
        super(new BillingLogRecord());
    }

    public void setContext(LogContext context) {
        copyOnWrite();
        ((BillingLogRecord) instance).fields[1] = context;
    }
}
