package collections;

import java.util.function.Function;

public final class ListJoiner {
    /** Joins the transformed items with sep; a null prefix or postfix counts as "" (defaults: Kotlin mask, unused). */
    public static String joinToString(Iterable<?> items, CharSequence sep, CharSequence prefix, CharSequence postfix, Function<Object, String> transform, int defaults) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                sb.append(sep);
            }
            sb.append(transform != null ? transform.apply(item) : String.valueOf(item));
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }
}
