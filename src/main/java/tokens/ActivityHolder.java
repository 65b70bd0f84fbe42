package tokens;

import state.ActivityState;

/** Holds the state of an activity being started (TaskRunnable kind 17 watchdog). */
public final class ActivityHolder {
    public final ActivityState state;

    public ActivityHolder(ActivityState state) {
        this.state = state;
    }
}
