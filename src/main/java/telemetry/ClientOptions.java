package telemetry;

/** Options of the client-telemetry API. */
public final class ClientOptions {
}
