package app.sdk;

/** A body whose request gets its own TlsSocketFactory. */
public abstract class IsolatedIdInfo extends IdInfoBase {
}
