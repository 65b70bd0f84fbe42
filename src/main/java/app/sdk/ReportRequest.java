package app.sdk;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** One HTTPS request: the body is the info source's JSON, made at construction. */
public class ReportRequest {
    public final String url;
    public final String method;
    public final IdInfoBase infoSource;
    public final Map<String, String> headers = new HashMap<>();
    public String body;
    /** Network to send on (null: the current one). */
    public Network network;
    /** Send over a requested cellular network. */
    public boolean switchToCellular;
    public long startTime;

    public ReportRequest(String url, IdInfoBase infoSource, String method, String traceId) {
        this.url = url;
        this.infoSource = infoSource;
        this.method = method;
        JSONObject json = infoSource.toJson();
        body = json == null ? null : json.toString();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("traceId", traceId);
        String appid = infoSource.getValue();
        if (appid != null) {
            headers.put("appid", appid);
        }
    }

    /** False when the body could not be built. */
    public boolean isReady() {
        return body != null;
    }
}
