package l;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/** Cascading menu popup: its handler f and the open levels h (l.f_2), outermost first. */
public final class g_2 {
    public final Handler f;
    public final List<f_2> h = new ArrayList<>();

    public g_2(Handler handler) {
        this.f = handler;
    }
}
