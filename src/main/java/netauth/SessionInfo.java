/*
 * Creates the session key lazily on first use and returns that same key for the rest of the
 * process. apn is a plain static that is set and read directly.
 */
package netauth;

import java.security.SecureRandom;

/** Network-auth session: the 32-char key (AES key = chars 0-15, IV = 16-31) and the current APN. */
public final class SessionInfo {
    static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static String key;
    public static String apn;

    /**
     * synchronized, so that concurrent first calls create exactly one key.
     */
    public static synchronized String sessionKey() {
        if (key == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(32);
            for (int i = 0; i < 32; i++) {
                // Each character is drawn uniformly from the 62 characters in CHARS.
                sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            }
            key = sb.toString();
        }
        return key;
    }
}
