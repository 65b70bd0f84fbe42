/*
 * Builds an empty EnumSet or EnumMap for the enum class that is the first type argument of a
 * parameterized type, and fails for any other type.
 */
package construct;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Kind 0: empty EnumSet, kind 1: empty EnumMap, of the enum named by the type's first argument. */
public final class EnumConstructor implements ObjectFactory {
    private final Type type;
    /**
     * Only 0 selects EnumSet. Any other value, not just 1, selects EnumMap.
     */
    private final int kind;

    public EnumConstructor(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        // Used only in the failure message.
        String name = kind == 0 ? "EnumSet" : "EnumMap";
        if (type instanceof ParameterizedType) {
            // For EnumMap<K, V> the first argument is the key type K.
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class && ((Class) element).isEnum()) {
                // Raw casts are needed because the enum class is known only at run time.
                return kind == 0 ? EnumSet.noneOf((Class) element) : new EnumMap((Class) element);
            }
        }
        // Reached for a raw type, a non-enum argument, or a type variable or wildcard, such as
        // EnumSet<T>.
        throw new IllegalStateException("Invalid " + name + " type: " + type);
    }
}
