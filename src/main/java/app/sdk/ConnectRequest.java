package app.sdk;

/** A request that needs the open connection before its body is written. */
public abstract class ConnectRequest extends ReportRequest {
    public ConnectRequest(String url, IdInfoBase infoSource, String method, String traceId) {
        super(url, infoSource, method, traceId);
    }

    public abstract void afterConnect(RequestParams params);
}
