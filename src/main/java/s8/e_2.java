package s8;

/** State behind a handle; k() tells whether it is still active. */
public interface e_2 {
    boolean k();
}
