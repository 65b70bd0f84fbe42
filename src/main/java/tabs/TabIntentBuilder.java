package tabs;

import android.content.Intent;
import android.os.Bundle;
import handles.CompositeHandle;

/** Builds a Custom Tab VIEW intent (with the session extra that marks it as one); kind is not used. */
public final class TabIntentBuilder {
    public final Object intent;

    public TabIntentBuilder(int kind) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        view.putExtras(session);
        intent = view;
    }

    /** The intent and no start options. */
    public CompositeHandle build() {
        return new CompositeHandle(intent, null);
    }
}
