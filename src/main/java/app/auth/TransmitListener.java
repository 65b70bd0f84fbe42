package app.auth;

/** Caller of a pass-through request; TransmitTask takes it but reports through TransmitCallback. */
public interface TransmitListener {
}
