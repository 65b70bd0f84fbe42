package payconfig;

/** Web-pay package description; sha256 is the zip's expected SHA-256 (hex). */
public final class WebPayData {
    public final String sha256;

    public WebPayData(String sha256) {
        this.sha256 = sha256;
    }
}
