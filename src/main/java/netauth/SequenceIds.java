package netauth;

import java.util.UUID;

/** Sequence ids for answers that carry none. */
public final class SequenceIds {
    public static String next() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
