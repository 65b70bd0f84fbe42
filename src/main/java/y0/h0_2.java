package y0;

import java.util.LinkedHashMap;
import java.util.Map;

/** A timeline: its periods by uid with each one's start in the window (us). */
public class h0_2 {
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    /** Empty: no periods. */
    public boolean p() {
        return periods.isEmpty();
    }

    /** Fills period with the one for uid. */
    public f0_2 g(Object uid, f0_2 period) {
        Long start = periods.get(uid);
        if (start == null) throw new IllegalArgumentException("Unknown period " + uid);
        period.e = start;
        return period;
    }
}
