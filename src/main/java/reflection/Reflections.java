/*
 * Builds readable messages for reflection failures: a constructor signature, and a troubleshooting
 * hint when the module system refused access.
 */
package reflection;

import java.lang.reflect.Constructor;

/** Reflection message helpers. */
public final class Reflections {
    /** "Name(ParamType, ...)" of a constructor. */
    public static String constructorToString(Constructor<?> constructor) {
        // The declaring class is fully qualified and parameters use simple names, so pkg.Foo
        // taking (int, String) gives "pkg.Foo(int, String)".
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] params = constructor.getParameterTypes();
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(params[i].getSimpleName());
        }
        return sb.append(')').toString();
    }

    /** A troubleshooting hint when the module system refused access; "" otherwise. */
    public static String getInaccessibleTroubleshootingSuffix(Exception e) {
        // Matching by class name avoids a compile-time reference to InaccessibleObjectException,
        // which only exists from Java 9.
        return e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")
                ? "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible" : "";
    }
}
