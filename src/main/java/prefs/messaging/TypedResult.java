package prefs.messaging;

/** A stored value and how it was found; sent as [value, type]. */
public final class TypedResult {
    public final String value;
    public final ResultType type;

    public TypedResult(String value, ResultType type) {
        this.value = value;
        this.type = type;
    }
}
