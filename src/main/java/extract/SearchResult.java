package extract;

/** Timestamp search outcome: type -1 target is before, 0 found, -2 target is after, -3 nothing in range. */
public final class SearchResult {
    public static final SearchResult NO_TIMESTAMP_IN_RANGE_RESULT = new SearchResult(-3, -9223372036854775807L, -1L);

    public final int type;
    public final long timeUs, position;

    public SearchResult(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }
}
