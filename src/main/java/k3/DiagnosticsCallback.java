package k3;

/** Profile-installer diagnostics: a compressed-profile notice and install result codes. */
public interface DiagnosticsCallback {
    void onProfileCompressed();

    void onResultReceived(int resultCode, Object exception);
}
