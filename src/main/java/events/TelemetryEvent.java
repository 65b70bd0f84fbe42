package events;

import com.google.android.gms.internal.play_billing.a4_2;

/** A billing log record with its upload priority. */
public final class TelemetryEvent {
    public final a4_2 payload;
    public final Urgency urgency;

    public TelemetryEvent(a4_2 payload, Urgency urgency) {
        this.payload = payload;
        this.urgency = urgency;
    }
}
