package y0;

import java.util.UUID;

public final class MediaConstants {
    /** The nil UUID, for "no scheme". */
    public static final UUID UUID_NIL = new UUID(0L, 0L);
}
