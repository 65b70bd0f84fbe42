package netauth;

/** Debug switch of the network-auth client. */
public final class DebugFlags {
    public static boolean enabled;
}
