// Stand-in for the Flutter embedding's AccessibilityBridge: builds events for virtual nodes of the root view and sends them through its parent while accessibility is on.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class r_2 {
    public final View a;

    public r_2(View rootView) {
        a = rootView;
    }

    public AccessibilityEvent e(int virtualViewId, int eventType) {
        AccessibilityEvent event = new AccessibilityEvent(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void i(int virtualViewId, int eventType) {
        j(e(virtualViewId, eventType));
    }

    public void j(AccessibilityEvent event) {
        ViewParent parent = a.getParent();
        if (parent != null && a.getContext().getSystemService(AccessibilityManager.class).isEnabled()) {
            parent.requestSendAccessibilityEvent(a, event);
        }
    }
}
