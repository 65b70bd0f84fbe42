/*
 * Stamps analytics events with the elapsed-realtime clock and a media period id, keeps the latest
 * EventTime for each event flag, and forwards the event to its ListenerSet. A caller first builds
 * an EventTime with generateEventTime, as AudioTrackInitializedTask does with
 * periods.readingPeriod, then passes it to sendEvent.
 */
package g1;

import android.os.SystemClock;
import android.util.SparseArray;

import r1.MediaPeriodId;
import y0.ListenerSet;

/** Analytics collector: stamps events with an EventTime and hands them to its listeners. */
public final class AnalyticsCollector {
    /** Period tracking: the period being read. */
    public static final class Periods {
        public MediaPeriodId readingPeriod;
    }

    public static final class EventTime {
        public final long realtimeMs;
        public final MediaPeriodId periodId;

        EventTime(long realtimeMs, MediaPeriodId periodId) {
            this.realtimeMs = realtimeMs;
            this.periodId = periodId;
        }
    }

    public final Periods periods = new Periods();
    public final ListenerSet listeners = new ListenerSet();
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventTime generateEventTime(MediaPeriodId periodId) {
        // elapsedRealtime counts from boot, including deep sleep, so stamps are unaffected by
        // wall-clock changes.
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void sendEvent(EventTime eventTime, int flag, Object event) {
        // Replaces any earlier time for the same flag, so eventTimes holds only the latest per
        // flag; it is stored before the listeners are called.
        eventTimes.put(flag, eventTime);
        listeners.sendEvent(flag, event);
    }
}
