/*
 * Maps each PTS onto the 2^33 cycle that lies nearest the previous one, so a wrap keeps the times
 * moving forward.
 */
package media;

/** Turns 33-bit 90 kHz stream timestamps into microseconds, unwrapping rollover, plus an offset. */
public final class TimestampShifter {
    static final long WRAP = 1L << 33;
    public final long offsetUs;
    long last = -1;

    public TimestampShifter(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public long adjustTsTimestamp(long pts) {
        // The value Long.MIN_VALUE + 1 is passed through unchanged and does not update last.
        if (pts == -9223372036854775807L) return pts;
        if (last != -1) {
            long near = pts + (last + WRAP / 2) / WRAP * WRAP;
            // For example, with last = 8589934000 and pts = 100, near = 8589934692 lies 692 from
            // last, so it is kept. The result is then in ticks, and 90000 ticks make 1,000,000 us.
            pts = Math.abs(near - WRAP - last) < Math.abs(near - last) ? near - WRAP : near;
        }
        last = pts;
        return pts * 1000000L / 90000L + offsetUs;
    }
}
