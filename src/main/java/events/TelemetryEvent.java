package events;

import com.google.android.gms.internal.play_billing.BillingLogRecord;

/** A billing log record with its upload priority. */
public final class TelemetryEvent {
    public final BillingLogRecord payload;
    public final Urgency urgency;

    public TelemetryEvent(BillingLogRecord payload, Urgency urgency) {
        this.payload = payload;
        this.urgency = urgency;
    }
}
