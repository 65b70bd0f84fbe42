package app.sdk;

/** A body for the login servers: sent with the backup-IP fallback and the SDK's TLS socket factory. */
public abstract class HttpsInfoSource extends IdInfoBase {
}
