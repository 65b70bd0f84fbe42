package app.sdk;

import java.util.List;
import java.util.Map;

/** One HTTP answer: status, header fields and body text. */
public final class ResponseData {
    public int code;
    public Map<String, List<String>> headers;
    public String body;
}
