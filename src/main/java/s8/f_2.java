package s8;

import q3.n_2;

/** A binding of a task: its key (a()), its handle a and the step b run when it is switched in. */
public final class f_2 {
    public final n_2 a;
    public final Runnable b;
    final Object key;

    public f_2(Object key, n_2 a, Runnable b) {
        this.key = key;
        this.a = a;
        this.b = b;
    }

    public Object a() {
        return key;
    }
}
