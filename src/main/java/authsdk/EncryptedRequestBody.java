package authsdk;

import android.util.Base64;

import app.sdk.IdFetcherBase;
import app.sdk.TlsInfoSource;

import org.json.JSONObject;

/**
 * A fresh-login body: e (RequestBody) AES-encrypted with key f and IV h; g is f wrapped with the
 * server's RSA key, i its encoding ("2" or unset), j marks a body sent without encryption.
 */
public final class EncryptedRequestBody extends TlsInfoSource {
    public RequestBody e;
    public byte[] f, h;
    public String g, i;
    public boolean j;

    /** null (request not ready) when the body cannot be encrypted. */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("encrypted", g).put("encodeType", i)
                    .put("iv", Base64.encodeToString(h, Base64.NO_WRAP));
            String plain = e.toJson().toString();
            String data = j ? plain : IdFetcherBase.encrypt(f, plain, h);
            return data == null ? null : json.put("reqdata", data);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String getValue() {
        return e.g;
    }
}
