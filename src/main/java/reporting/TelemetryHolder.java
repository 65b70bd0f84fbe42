package reporting;

import com.google.android.gms.common.internal.TelemetryData;

/** The telemetry batch to send (HttpTransmitter.sendTelemetry). */
public final class TelemetryHolder {
    public final TelemetryData data;

    public TelemetryHolder(TelemetryData data) {
        this.data = data;
    }
}
