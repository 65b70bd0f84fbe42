package time;

/** A clock. */
public interface TimeSource {
    long getTime();
}
