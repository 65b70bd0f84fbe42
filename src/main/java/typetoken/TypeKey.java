/*
 * Pairs a reflective Type with its erased raw class, worked out once in the constructor. raw
 * erases recursively: a Class is itself, a parameterized type gives its raw type, and a generic
 * array such as List<String>[] gives the array class List[]. A wildcard takes its first upper
 * bound, and anything else, such as a type variable, falls back to Object.
 */
package typetoken;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/** A type with its raw class. */
public final class TypeKey<T> {
    public final Class<? super T> rawClass;
    public final Type type;

    @SuppressWarnings("unchecked")
    public TypeKey(Type type) {
        this.type = type;
        this.rawClass = (Class<? super T>) raw(type);
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(raw(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return raw(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
