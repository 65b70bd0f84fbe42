package h4;

/** Accepts or rejects a value. */
public interface ValueValidator {
    Boolean isValidValue(Object value);
}
