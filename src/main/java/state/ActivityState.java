package state;

import java.util.ArrayList;
import java.util.List;

/** Start state of an activity and the events reported about it ("type,name,message"). */
public final class ActivityState {
    public volatile boolean finished;
    public volatile boolean shouldStart;
    public final List<String> events = new ArrayList<>();
}
