/*
 * Fields are filled in one by one. build passes them to EventRecord's constructor as they stand,
 * with no check and no default, so an unset field arrives as null or 0.
 */
package records;

import java.util.Map;

import transport.EncodedBody;
import transport.EventRecord;

public final class RecordBuilder {
    public Map metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public EncodedBody payload;
    public Integer code;

    public EventRecord build() {
        return new EventRecord(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
