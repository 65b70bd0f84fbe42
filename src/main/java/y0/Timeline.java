package y0;

import java.util.LinkedHashMap;
import java.util.Map;

/** A timeline: its periods by uid with each one's start in the window (us). */
public class Timeline {
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    /** Empty: no periods. */
    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Fills period with the one for uid. */
    public Period getPeriodByUid(Object uid, Period period) {
        Long start = periods.get(uid);
        if (start == null) throw new IllegalArgumentException("Unknown period " + uid);
        period.positionInWindowUs = start;
        return period;
    }
}
