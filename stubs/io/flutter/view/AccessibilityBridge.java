// Stand-in for the Flutter embedding's AccessibilityBridge: builds events for virtual nodes of the root view and sends them through its parent while accessibility is on.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Events carry the root view's package and a virtual source id; sending does nothing when the root
 * has no parent or accessibility is off.
 */
public final class AccessibilityBridge {
    public final View rootAccessibilityView;

    public AccessibilityBridge(View rootView) {
        rootAccessibilityView = rootView;
    }

    public AccessibilityEvent obtainAccessibilityEvent(int virtualViewId, int eventType) {
        AccessibilityEvent event = new AccessibilityEvent(eventType);
        event.setPackageName(rootAccessibilityView.getContext().getPackageName());
        event.setSource(rootAccessibilityView, virtualViewId);
        return event;
    }

    public void sendAccessibilityEvent(int virtualViewId, int eventType) {
        sendAccessibilityEvent(obtainAccessibilityEvent(virtualViewId, eventType));
    }

    public void sendAccessibilityEvent(AccessibilityEvent event) {
        ViewParent parent = rootAccessibilityView.getParent();
        if (parent != null && rootAccessibilityView.getContext().getSystemService(AccessibilityManager.class).isEnabled()) {
            parent.requestSendAccessibilityEvent(rootAccessibilityView, event);
        }
    }
}
