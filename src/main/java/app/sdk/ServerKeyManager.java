package app.sdk;

import java.security.PublicKey;

/** Holds the pass-through server's RSA public key, which wraps each request's AES key. */
public final class ServerKeyManager {
    static final ServerKeyManager instance = new ServerKeyManager();
    public PublicKey publicKey;

    public static ServerKeyManager getInstance() {
        return instance;
    }
}
