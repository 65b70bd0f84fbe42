package client;

/** The config part of a ClientBinding. */
public interface ClientConfig {
}
