package remote;

/** Describes the remote method a call invokes. */
public final class CallRequest {
}
