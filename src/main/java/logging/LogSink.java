package logging;

import app.sdk.AuthnDispatcher;

import com.google.android.gms.internal.play_billing.BillingLogRecord;

import events.TelemetryEvent;
import events.Urgency;

/**
 * Two roles. LogSink(0): billing log records go to the datatransport upload (transport), unless disabled.
 * LogSink(): keeps the last code signalled to it.
 */
public final class LogSink {
    public AuthnDispatcher transport;
    public boolean disabled;
    public Integer signalled;

    public LogSink() {
    }

    public LogSink(int kind) {
    }

    public void write(BillingLogRecord record) {
        if (!disabled) {
            transport.uploadEvent(new TelemetryEvent(record, Urgency.DEFAULT));
        }
    }

    public void signal(int code) {
        signalled = code;
    }
}
