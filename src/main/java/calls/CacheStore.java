package calls;

/** Key of the current session, used to name pending calls. */
public final class CacheStore {
    public static volatile String sessionKey;
}
