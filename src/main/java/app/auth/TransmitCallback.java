package app.auth;

/** Outcome of a pass-through (transmit) request: the HTTP code and body, or an error code. */
public interface TransmitCallback {
    void onResult(int code, String body);

    void onError(int code, String message);
}
