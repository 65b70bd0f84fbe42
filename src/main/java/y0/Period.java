package y0;

/** A period: its start within its window, in us. */
public final class Period {
    public long positionInWindowUs;
}
