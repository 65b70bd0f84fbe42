package app.option;

import app.sdk.IdFetcherBase;
import app.sdk.IdInfoBase;
import app.sdk.ResponseCallback;

import org.json.JSONObject;

/** Answer of getSdkPageOption: on 103000 the options are kept in the SDK prefs as "sdkPageOption". */
public final class PageOptionHandler implements ResponseCallback {
    @Override
    public void onResponse(String code, String msg, JSONObject data) {
        IdFetcherBase.logInfo("PageOption", code + " " + msg);
        if ("103000".equals(code) && data != null) {
            IdInfoBase.putValue("sdkPageOption", data.toString());
        }
    }
}
