package app.dispatch;

import state.ActivityState;

/** Records events about an activity's start in its state. */
public final class TransmitReporter {
    public static void report(ActivityState state, String type, String name, String message) {
        synchronized (state.events) {
            state.events.add(type + "," + name + "," + message);
        }
    }
}
