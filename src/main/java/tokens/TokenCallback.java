package tokens;

/** Receives a token. */
public interface TokenCallback {
    void onToken(String token);
}
