package h4;

/** Accepts or rejects a value. */
public interface a_2 {
    Boolean a(Object value);
}
