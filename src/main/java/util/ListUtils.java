package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    /** A mutable list of the items. */
    public static List<Object> listOf(Object[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
