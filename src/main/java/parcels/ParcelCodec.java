package parcels;

/** Layout version of the parcels written to the telemetry service. */
public final class ParcelCodec {
    public static final int VERSION = 1;
}
