package immutable;

import java.util.Arrays;
import java.util.Objects;

public final class SeqBuilder {
    Object[] items;
    int size;

    public SeqBuilder(int capacity) {
        // A capacity of 0 or below becomes 1, so the doubling in add never stays stuck at 0.
        items = new Object[Math.max(capacity, 1)];
    }

    /** Nulls are rejected. */
    public SeqBuilder add(Object item) {
        Objects.requireNonNull(item);
        // Doubles when full, giving capacities 1, 2, 4, 8 and so on.
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        items[size++] = item;
        return this;
    }

    public BuiltSeq build() {
        // Hands over the live array without copying; ImmutableSeq.wrap makes the copy.
        return new BuiltSeq(items, size);
    }
}
