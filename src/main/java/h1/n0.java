package h1;

/** Audio renderer: V0 its event dispatcher. */
public final class n0 {
    public final n_2 V0;

    public n0(n_2 V0) {
        this.V0 = V0;
    }
}
