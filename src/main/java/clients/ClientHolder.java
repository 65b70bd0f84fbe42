package clients;

import reporting.TelemetryHolder;

/** Telemetry client state: what sendTelemetry sends. */
public final class ClientHolder {
    public final TelemetryHolder telemetry;

    public ClientHolder(TelemetryHolder telemetry) {
        this.telemetry = telemetry;
    }
}
