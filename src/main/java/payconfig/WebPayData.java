package payconfig;

/** Web-pay package description; b is the zip's expected SHA-256 (hex). */
public final class WebPayData {
    public final String b;

    public WebPayData(String sha256) {
        b = sha256;
    }
}
