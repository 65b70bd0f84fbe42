/*
 * Immutable bundle of the three timestamps behind the PAID identifier: device initialisation, last
 * system update and boot. Each one is kept as raw numbers, as a string form and as a hashed form.
 */
package app.bridge2;

/** The parts of the PAID identifier, raw and hashed; value is null unless every part was present. */
public final class PaidValues {
    /**
     * The raw values are boxed Longs so that a part that could not be read can stay null.
     */
    public final Long deviceInitTimeRawSec;
    public final Long deviceInitTimeRawNsec;
    public final Long systemUpdateTimeRawMillis;
    /**
     * Boot time has three raw millisecond readings: wall clock, elapsed realtime and a plain
     * millisecond value.
     */
    public final Long systemBootTimeRawWallClockMillis;
    public final Long systemBootTimeRawElapsedRealtimeMillis;
    public final Long systemBootTimeRawMillis;
    public final String deviceInitTime;
    public final String systemUpdateTime;
    public final String systemBootTime;
    public final String deviceInitTimeMd5;
    public final String systemUpdateTimeMd5;
    public final String systemBootTimeMd5;
    public final String value;

    /**
     * Stores every argument as given without checks, so the caller decides which parts are null
     * and whether value is set.
     */
    public PaidValues(Long deviceInitTimeRawSec, Long deviceInitTimeRawNsec, Long systemUpdateTimeRawMillis, Long systemBootTimeRawWallClockMillis, Long systemBootTimeRawElapsedRealtimeMillis, Long systemBootTimeRawMillis, String deviceInitTime, String systemUpdateTime, String systemBootTime, String deviceInitTimeMd5, String systemUpdateTimeMd5, String systemBootTimeMd5, String value) {
        this.deviceInitTimeRawSec = deviceInitTimeRawSec;
        this.deviceInitTimeRawNsec = deviceInitTimeRawNsec;
        this.systemUpdateTimeRawMillis = systemUpdateTimeRawMillis;
        this.systemBootTimeRawWallClockMillis = systemBootTimeRawWallClockMillis;
        this.systemBootTimeRawElapsedRealtimeMillis = systemBootTimeRawElapsedRealtimeMillis;
        this.systemBootTimeRawMillis = systemBootTimeRawMillis;
        this.deviceInitTime = deviceInitTime;
        this.systemUpdateTime = systemUpdateTime;
        this.systemBootTime = systemBootTime;
        this.deviceInitTimeMd5 = deviceInitTimeMd5;
        this.systemUpdateTimeMd5 = systemUpdateTimeMd5;
        this.systemBootTimeMd5 = systemBootTimeMd5;
        this.value = value;
    }
}
