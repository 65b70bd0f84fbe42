/*
 * Immutable seconds and nanoseconds pair, filled by OaidHelper.statChangeTime from a stat call's
 * st_ctim.
 */
package app.bridge2;

/** A file's status-change time. */
public final class StatTimestamp {
    public final long seconds;
    public final long nanoseconds;

    public StatTimestamp(long seconds, long nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }
}
