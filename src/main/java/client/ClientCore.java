package client;

/** The client part of a ClientBinding. */
public interface ClientCore {
}
