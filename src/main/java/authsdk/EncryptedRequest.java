package authsdk;

import app.sdk.ReportRequest;

/** POST of an EncryptedRequestBody; not ready when the encryption failed. */
public final class EncryptedRequest extends ReportRequest {
    public EncryptedRequest(String url, EncryptedRequestBody body, String traceId) {
        super(url, body, "POST", traceId);
    }
}
