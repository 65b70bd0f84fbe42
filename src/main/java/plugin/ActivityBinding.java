package plugin;

import android.app.Activity;

/** What a plugin sees of the activity it is attached to. */
public interface ActivityBinding {
    Activity getActivity();

    int getPriority();

    void addListener(ResultListener listener);
}
