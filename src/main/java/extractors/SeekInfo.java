package extractors;

/** Seek map: getDurationUs() the duration in us (Long.MIN_VALUE + 1 when unknown), isSeekable() whether seeking works. */
public interface SeekInfo {
    long getDurationUs();

    boolean isSeekable();
}
