package remote;

/** Options of one call. */
public final class CallOptions {
}
