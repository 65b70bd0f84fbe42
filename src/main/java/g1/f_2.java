package g1;

import android.os.SystemClock;
import android.util.SparseArray;

import r1.d0_2;
import y0.ListenerSet;

/** Analytics collector: stamps events with an EventTime and hands them to its listeners. */
public final class f_2 {
    /** Period tracking: e the period being read. */
    public static final class Periods {
        public d0_2 e;
    }

    public static final class EventTime {
        public final long realtimeMs;
        public final d0_2 periodId;

        EventTime(long realtimeMs, d0_2 periodId) {
            this.realtimeMs = realtimeMs;
            this.periodId = periodId;
        }
    }

    public final Periods d = new Periods();
    public final ListenerSet listeners = new ListenerSet();
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventTime G(d0_2 periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void L(EventTime eventTime, int flag, Object event) {
        eventTimes.put(flag, eventTime);
        listeners.e(flag, event);
    }
}
