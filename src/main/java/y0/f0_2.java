package y0;

/** A period: e its start within its window, in us. */
public final class f0_2 {
    public long e;
}
