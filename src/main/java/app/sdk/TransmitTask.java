/*
 * Runs one of three jobs chosen by the constructor through mode, with the three generic fields
 * holding different types in each. Mode 0 finishes a cellular network request: it sends the
 * waiting report over the delivered network or reports failure, then unregisters the network
 * callback. Mode 1 parses a JSON transmit request into request params, checks connectivity and
 * operator data, and then transmits directly, fails with an error code, or posts a
 * WifiSwitchCallback that sends after a network switch. Mode 2 uploads a log for a result code
 * through a new plugin bridge.
 */
package app.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透传请求任务
 */
public final class TransmitTask extends BaseTask {

    /**
     * Mode 0 holds network, callback and request context; mode 1 holds transmitter, request JSON
     * and callback; mode 2 holds result code, context and request params, in primary, secondary,
     * tertiary order.
     */
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;


    public TransmitTask(RequestParams requestParams, Context context, String resultCode) {
        super();
        this.mode = 2;
        this.primary = resultCode;
        this.secondary = context;
        this.tertiary = requestParams;
    }

    public TransmitTask(app.auth.TransmitListener transmitListener,HttpTransmitter httpTransmitter, String requestJson, app.auth.TransmitCallback transmitCallback) {
        super();
        this.mode = 1;
        this.primary = httpTransmitter;
        this.secondary = requestJson;
        this.tertiary = transmitCallback;
    }

    /**
     * Mode 0 also passes the params to the base task.
     */
    public TransmitTask(d5.WifiRequestContext wifiRequestContext,RequestParams requestParams,Network network, android.net.ConnectivityManager.NetworkCallback networkCallback) {
        super(requestParams,null);
        this.mode = 0;
        this.tertiary = wifiRequestContext;
        this.primary = network;
        this.secondary = networkCallback;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                d5.WifiRequestContext ctx = (d5.WifiRequestContext) this.tertiary;
                RequestCallback listener = (RequestCallback) ctx.authState;
                Network network = (Network) this.primary;
                // A network means the cellular request succeeded; it is stored on the request
                // before the dispatcher sends it.
                if (network != null) {
                    IdFetcherBase.logInfo("WifiChangeInterceptor", "onAvailable");
                    ReportRequest reportRequest = (ReportRequest) ctx.request;
                    reportRequest.network = network;
                    app.bridge.PluginBridge pluginBridge = (app.bridge.PluginBridge) ctx.bridge;
                    RequestParams requestParams = (RequestParams) ctx.params;
                    AuthnDispatcher authnDispatcher = (AuthnDispatcher) pluginBridge.target;
                    if (authnDispatcher != null) {
                        authnDispatcher.sendRequest(reportRequest,new MessageCallback(3, listener),requestParams);
                    }
                } else {
                    // A null network reports error 102508 and nothing is sent.
                    listener.onFailure(errors.ErrorResponses.forCode(102508));
                }
                MessageCallback messageCallback = (MessageCallback) ctx.connectivity;
                android.net.ConnectivityManager.NetworkCallback networkCallback = (android.net.ConnectivityManager.NetworkCallback) this.secondary;
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) messageCallback.manager;
                // The callback is released on both outcomes; a missing manager or callback skips
                // this, and an unregister failure is only printed.
                if (cm != null && networkCallback != null) {
                    try {
                        IdFetcherBase.logInfo("WifiNetworkUtils", "unregisterNetworkCallback");
                        cm.unregisterNetworkCallback(networkCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                HttpTransmitter httpTransmitter = (HttpTransmitter) this.primary;
                String requestJson = (String) this.secondary;
                app.auth.TransmitCallback transmitCallback = (app.auth.TransmitCallback) this.tertiary;
                Context appContext = (Context) httpTransmitter.context;
                RequestParams transmitParams = (RequestParams) httpTransmitter.holder;
                JSONObject bodyParams = null;
                Object hostConfig = null;
                try {
                    // Only a JSONException in this block is turned into error 102203; other
                    // runtime exceptions leave run.
                    JSONObject request = new JSONObject(requestJson);
                    JSONObject headersJson = request.optJSONObject("headers");
                    bodyParams = request.optJSONObject("params");
                    HashMap<String, List<String>> headers = HttpTransmitter.parseParams(headersJson);
                    // A missing method becomes an empty string, since optString returns empty
                    // rather than null.
                    String method = request.optString("method").toUpperCase();
                    String url = request.optString("url");
                    String callbackFn = request.optString("callbackFn");
                    transmitParams.put("method", method);
                    transmitParams.put("url", url);
                    transmitParams.put("callbackFn", callbackFn);
                    // Only the first value of each header list is used, and appId is stored under
                    // the lowercase key appid.
                    if (!headers.isEmpty()) {
                        List<String> traceIdValue = headers.get("traceId");
                        if (traceIdValue != null && !traceIdValue.isEmpty()) {
                            transmitParams.put("traceId", traceIdValue.get(0));
                        }
                        List<String> appIdValue = headers.get("appId");
                        if (appIdValue != null && !appIdValue.isEmpty()) {
                            transmitParams.put("appid", appIdValue.get(0));
                        }
                    }
                    AuthnDispatcher dispatcher = AuthnDispatcher.getInstance();
                    try {
                        // A copy of the dispatcher's current host info is preferred; if copying is
                        // refused, the other stored host info is used as is.
                        hostConfig = ((HostInfo) dispatcher.secondary).copy();
                    } catch (CloneNotSupportedException e) {
                        hostConfig = (HostInfo) dispatcher.tertiary;
                    }
                    if (hostConfig != null) {
                        transmitParams.params.put("current_config", hostConfig);
                    }
                    // Boot-relative and wall-clock start times are both kept, and the timeout is
                    // stored as the fixed 8000 ms in string form.
                    transmitParams.putLong("systemStartTime", SystemClock.elapsedRealtime());
                    transmitParams.put("starttime", IdInfoBase.timestamp());
                    transmitParams.put("loginMethod", "transmitRequest");
                    transmitParams.put("timeOut", String.valueOf(8000L));
                    transmitParams.putInt("logintype", 5);
                    String appPackageName = appContext.getPackageName();
                    boolean isOnline = DeviceInfo.isOnline(appContext);
                    String operatorName = OperatorHelper.provider.getOperatorName(isOnline);
                    String operatorType = OperatorHelper.provider.getOperatorType(operatorName, isOnline);
                    // The network type drives the route below; a type of 3 marks the transmitter
                    // registered, which selects the network switch path.
                    int networkType = DeviceInfo.detectNetworkType(appContext, isOnline, transmitParams);
                    transmitParams.put("operatortype", operatorType);
                    transmitParams.put("operator", operatorName);
                    transmitParams.putInt("networktype", networkType);
                    // The signature source depends on the enable_apk_contents_signers flag, and
                    // the result is encoded before it is stored.
                    String appSign = IdFetcherBase.encode(transmitParams.getBoolean("enable_apk_contents_signers") ? authsdk.SignatureReader.apkContentsSigner(appContext) : authsdk.SignatureReader.packageSignature(appContext, appPackageName));
                    transmitParams.put("apppackage", appPackageName);
                    transmitParams.put("appsign", appSign);
                    if (networkType == 3) {
                        httpTransmitter.registered = true;
                    }
                    // Checks run in order: offline gives 200010 whatever the type, then type 0
                    // gives 102101 and type 2 gives 102103. For example, online with type 1 and
                    // registered false sends at once with a null network.
                    if (!isOnline) {
                        transmitCallback.onError(Integer.parseInt("200010"),null);
                        return;
                    } else if (networkType == 0) {
                        transmitCallback.onError(Integer.parseInt("102101"),null);
                        return;
                    } else if (networkType == 2) {
                        transmitCallback.onError(Integer.parseInt("102103"),null);
                        return;
                    } else if (!httpTransmitter.registered) {
                        httpTransmitter.transmit(null, headers, bodyParams, transmitCallback);
                        return;
                    } else {
                        // 需要切换到数据网络后再发送请求
                        TaskExecutor executor = TaskExecutor.get(appContext);
                        // executor goes into the callback for its delayed follow-up, and
                        // the executor from a second TaskExecutor.get posts the callback.
                        TaskExecutor.get(appContext).post(new WifiSwitchCallback(httpTransmitter,headers,bodyParams,transmitCallback,executor));
                        return;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    transmitCallback.onError(Integer.parseInt("102203"),null);
                    return;
                }
            // Every path of case 1 returns, so it never falls through into the log upload.
            default:
                // Result code 200023 waits 8 s on this thread before the upload starts.
                if ("200023".equals((String) this.primary)) {
                    SystemClock.sleep(8000L);
                }
                new app.bridge.PluginBridge(1, false).uploadLog((RequestParams) this.tertiary, (Context) this.secondary, (String) this.primary);
                return;
        }
    }
}
