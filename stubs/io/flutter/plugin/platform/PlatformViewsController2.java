// Stand-in for the Flutter embedding's PlatformViewsController2: keeps created views by id and refuses unknown ids; only the members this app calls.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys creation requests by view id; creating an id twice, or acting on an unknown id, throws
 * IllegalStateException.
 */
public final class PlatformViewsController2 {
    public final FlutterJniHolder jniHolder = new FlutterJniHolder();
    public final Map<Integer, n9.PlatformViewCreationRequest> views = new HashMap<>();

    public void createPlatformView(n9.PlatformViewCreationRequest request) {
        if (views.containsKey(request.viewId)) {
            throw new IllegalStateException("Trying to create an already created platform view, view id: " + request.viewId);
        }
        views.put(request.viewId, request);
    }

    public void clearFocus(int id) {
        view(id);
    }

    public void dispose(int id) {
        view(id);
        views.remove(id);
    }

    public void onTouch(n9.PlatformViewTouch touch) {
        view(touch.viewId);
    }

    public void setDirection(int id, int direction) {
        view(id).direction = direction;
    }

    private n9.PlatformViewCreationRequest view(int id) {
        n9.PlatformViewCreationRequest view = views.get(id);
        if (view == null) {
            throw new IllegalStateException("Unknown platform view id: " + id);
        }
        return view;
    }
}
