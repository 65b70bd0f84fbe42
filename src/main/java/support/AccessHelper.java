package support;

/** Marker for the reflection helpers' shared state. */
public final class AccessHelper {
}
