/*
 * Key for a media period. Equality and the hash combine a null-safe periodUid with adGroupIndex,
 * so the content period and an ad period with the same uid are different keys.
 */
package r1;

import java.util.Objects;

/** Media period id: the period uid; an ad when adGroupIndex is not -1. */
public final class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public MediaPeriodId(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) o).periodUid) && adGroupIndex == ((MediaPeriodId) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null uid, so a null periodUid is allowed here.
        return Objects.hashCode(periodUid) * 31 + adGroupIndex;
    }
}
