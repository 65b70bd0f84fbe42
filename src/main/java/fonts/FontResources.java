package fonts;

/** Font resource constants. */
public final class FontResources {
    public static int flags;
}
