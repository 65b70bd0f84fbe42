package s8;

/** State behind a handle; isActive() tells whether it is still active. */
public interface HandleState {
    boolean isActive();
}
