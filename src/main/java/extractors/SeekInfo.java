package extractors;

/** Seek map: k() the duration in us (Long.MIN_VALUE + 1 when unknown), d() whether seeking works. */
public interface SeekInfo {
    long k();

    boolean d();
}
