package authsdk;

import android.util.Base64;

import app.sdk.IdFetcherBase;
import app.sdk.TlsInfoSource;

import org.json.JSONObject;

/**
 * A fresh-login body: body (RequestBody) AES-encrypted with aesKey and iv; encryptedKey is aesKey
 * wrapped with the server's RSA key, encodeType its encoding ("2" or unset), unencrypted marks a
 * body sent without encryption.
 */
public final class EncryptedRequestBody extends TlsInfoSource {
    public RequestBody body;
    public byte[] aesKey, iv;
    public String encryptedKey, encodeType;
    public boolean unencrypted;

    /** null (request not ready) when the body cannot be encrypted. */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("encrypted", encryptedKey).put("encodeType", encodeType)
                    .put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            String plain = body.toJson().toString();
            String data = unencrypted ? plain : IdFetcherBase.encrypt(aesKey, plain, iv);
            return data == null ? null : json.put("reqdata", data);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getValue() {
        return body.appId;
    }
}
