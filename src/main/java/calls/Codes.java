package calls;

/** Call keys. */
public final class Codes {
    /** The key of a call in the given session; "" without a session. */
    public static String keyFor(String sessionKey) {
        return sessionKey == null ? "" : "call_" + sessionKey;
    }
}
