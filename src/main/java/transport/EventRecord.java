/*
 * Immutable event to upload: transport name, code, encoded payload, wall-clock and uptime
 * timestamps, and metadata.
 */
package transport;

import java.util.Map;

/** An event ready for upload, made by RecordBuilder. */
public final class EventRecord {
    public final String transportName;
    /**
     * The code is boxed, so an event can carry no code as null.
     */
    public final Integer code;
    public final EncodedBody payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public EventRecord(String transportName, Integer code, EncodedBody payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
