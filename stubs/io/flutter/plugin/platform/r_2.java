// Stand-in for the Flutter embedding's PlatformViewsController2: keeps created views by id and refuses unknown ids; only the members this app calls.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public final class r_2 {
    public final t_2 b = new t_2();
    public final Map<Integer, n9.k_2> views = new HashMap<>();

    public void c(n9.k_2 request) {
        if (views.containsKey(request.a)) {
            throw new IllegalStateException("Trying to create an already created platform view, view id: " + request.a);
        }
        views.put(request.a, request);
    }

    public void B(int id) {
        view(id);
    }

    public void J(int id) {
        view(id);
        views.remove(id);
    }

    public void g(n9.l_2 touch) {
        view(touch.a);
    }

    public void f(int id, int direction) {
        view(id).g = direction;
    }

    private n9.k_2 view(int id) {
        n9.k_2 view = views.get(id);
        if (view == null) {
            throw new IllegalStateException("Unknown platform view id: " + id);
        }
        return view;
    }
}
