package inject;

/** A Factory used as a value source (get() on each use). */
public interface ValueSource extends Factory {
}
