package q3;

/** Handle of a binding; a is its s8.e_2 state. */
public final class n_2 {
    public final Object a;

    public n_2(Object a) {
        this.a = a;
    }
}
