package services;

/** Told when a connection is up. */
public interface ConnectionCallbacks {
    void onConnected();
}
