package app.sdk;

/** An encrypted body for the login servers; handled like HttpsInfoSource. */
public abstract class TlsInfoSource extends IdInfoBase {
}
