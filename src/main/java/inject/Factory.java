package inject;

/** Provides an instance. */
public interface Factory {
    Object get();
}
