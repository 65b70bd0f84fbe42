package session;

/** Extra parameters of a billing request; the timeout task that receives them does not keep them. */
public final class RequestExtras {
}
