package session;

import java.util.UUID;

/** Process-wide session: its id is renewed by reset(); debugEnabled switches debug behaviour on. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    public volatile boolean debugEnabled;
    public volatile String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        sessionId = UUID.randomUUID().toString();
    }
}
