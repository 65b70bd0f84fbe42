/*
 * A value object for an encoding name. Equality and hashing use only the name.
 */
package encoding;

/** A payload encoding, by name ("proto", "json"). */
public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // The name must not be null, or this throws.
        return o instanceof EncodingName && name.equals(((EncodingName) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        // For example, new EncodingName("proto") prints Encoding{name="proto"}.
        return "Encoding{name=\"" + name + "\"}";
    }
}
