package app.sdk;

/** A body whose request gets its own ApiClient. */
public abstract class IsolatedIdInfo extends IdInfoBase {
}
