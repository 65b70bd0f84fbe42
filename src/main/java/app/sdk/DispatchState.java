package app.sdk;

/** Marker kept by a request dispatcher (AuthnDispatcher kind 1). */
public final class DispatchState {
}
