package tokens;

import java.util.UUID;

/** Makes fresh random tokens. */
public final class TokenProvider {
    public static String nextToken() {
        return UUID.randomUUID().toString();
    }
}
