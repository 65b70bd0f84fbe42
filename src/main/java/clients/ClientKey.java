package clients;

/** Identifies a registered API client. */
public final class ClientKey {
}
