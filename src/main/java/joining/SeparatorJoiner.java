/*
 * Appends an iterator's items to a StringBuilder with a fixed separator between them.
 */
package joining;

import java.util.Iterator;

/** Joins items' text with a separator. */
public final class SeparatorJoiner {
    final String separator;

    public SeparatorJoiner(String separator, int kind) {
        this.separator = separator;
    }

    /**
     * The separator goes only between items: a, b, c with ", " append "a, b, c"; an empty iterator
     * leaves the builder unchanged, and a null item appears as "null".
     */
    public StringBuilder appendTo(StringBuilder builder, Iterator<?> items) {
        while (items.hasNext()) {
            builder.append(items.next());
            if (items.hasNext()) builder.append(separator);
        }
        return builder;
    }
}
