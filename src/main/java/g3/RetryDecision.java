package g3;

/** Fall back by type (1 location, 2 track) and exclude the failed one for exclusionMs. */
public final class RetryDecision {
    public final int type;
    public final long exclusionMs;

    public RetryDecision(int type, long exclusionMs) {
        this.type = type;
        this.exclusionMs = exclusionMs;
    }
}
