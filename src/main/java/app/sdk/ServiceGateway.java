/*
 * Gathers several small adapters behind one lazily created singleton. transmitViaWifi wires a
 * bridge, a dispatcher and an OAID provider for one request, then either sends it at once or first
 * asks the system for a cellular network with internet access. reportData turns a report input
 * into a data report request, sends it on a new thread through the static reportClient, and polls
 * a static result field shared with that client. getOaid calls a reflected method, the retry
 * helpers map load errors to decisions and delays, and the media and progress overrides return
 * fixed values, do nothing or throw.
 */
package app.sdk;

import android.content.Context;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.Format;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息采集
 */
public final class ServiceGateway implements h4.ValidatorClock, v1.ReaderSource, k3.LoadErrorPolicy, app.authn.OaidSource, t6.ProgressListener, subtitles.ParserFactory, extractors.ExtractorSink {

    public static ServiceGateway instance = null;
    public static ServiceGateway sharedInstance = null;
    /**
     * Must be set before reportData gets a non-null input, since its service field is read without
     * a null check.
     */
    public static w4.DataReportClient reportClient;

    public static ServiceGateway getInstance() {
        if (instance == null) {
            synchronized (ServiceGateway.class) {
                // The second check inside the class lock keeps two threads that both saw null from
                // each creating an instance.
                if(instance == null){
                    instance = new ServiceGateway();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds its own dispatcher and auth state. Without switchToCellular the request is sent at
     * once. Otherwise a cellular network with internet capability is requested first, and the
     * request goes out from the network callback.
     */
    public static void transmitViaWifi(ReportRequest reportRequest, ResponseCallback responseCallback, RequestParams requestParams) {


        app.bridge.PluginBridge pluginBridge = new app.bridge.PluginBridge(3, false);
        AuthnDispatcher authnDispatcher = new AuthnDispatcher(1);
        OaidProvider oaidProvider = new OaidProvider();
        // The bridge targets the dispatcher and the dispatcher holds the OAID provider; both links
        // are made fresh for every call.
        pluginBridge.target = authnDispatcher;
        authnDispatcher.secondary = oaidProvider;
        // The auth state wraps request, params and callback, and it is the listener that receives
        // the outcome on either path.
        AuthState authState = new AuthState(reportRequest, requestParams, responseCallback);
        if (!reportRequest.switchToCellular) {
            AuthnDispatcher dispatcher = (AuthnDispatcher) pluginBridge.target;
            if (dispatcher != null) {
                dispatcher.sendRequest(reportRequest, new MessageCallback(3, authState), requestParams);
                return;
            }
            return;
        }
        // The helper's manager field supplies the connectivity manager; the context collects
        // everything the network callback path needs, with done starting false.
        MessageCallback messageCallback = MessageCallback.obtain(null);
        d5.WifiRequestContext ctx = new d5.WifiRequestContext();
        ctx.bridge = pluginBridge;
        ctx.params = requestParams;
        ctx.request = reportRequest;
        ctx.authState = authState;
        ctx.connectivity = messageCallback;
        ctx.done = new AtomicBoolean(false);
        synchronized(messageCallback) {
            ConnectivityManager cm = (ConnectivityManager) messageCallback.manager;
            // Without a connectivity manager the request path continues with a null network and no
            // callback to release.
            if (cm == null) {
                IdFetcherBase.logWarn("WifiNetworkUtils", "mConnectivityManager 为空");
                ctx.onNetworkReady(null, null);
            } else {
                // Asks for any network that has internet capability and uses cellular transport.
                NetworkRequest req = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
                WifiNetworkCallback wifiNetworkCallback = new WifiNetworkCallback(messageCallback,ctx);
                try {
                    ((ConnectivityManager) messageCallback.manager).requestNetwork(req,wifiNetworkCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If registration throws, the callback is passed on with a null network, the
                    // same route as a missing manager.
                    ctx.onNetworkReady(null, wifiNetworkCallback);
                }
            }
        }
    }

    public y4.ReportResult reportData(y4.ReportInput reportInput) throws InterruptedException {
        DataReportRequest dataReportRequest = new DataReportRequest();
        // A null input leaves the request null, so no thread starts and the method returns null.
        if (reportInput == null) {
            dataReportRequest = null;
        } else {
            dataReportRequest.os = reportInput.os;
            dataReportRequest.rpcVersion = reportInput.rpcVersion;
            // bizType is always 1, and the four input values go into bizData under fixed keys.
            dataReportRequest.bizType = "1";
            HashMap<String, String> bizData = new HashMap<>();
            dataReportRequest.bizData = bizData;
            bizData.put("apdid", reportInput.apdid);
            dataReportRequest.bizData.put("apdidToken", reportInput.apdidToken);
            dataReportRequest.bizData.put("umidToken", reportInput.umidToken);
            dataReportRequest.bizData.put("dynamicKey", reportInput.dynamicKey);
            dataReportRequest.deviceData = reportInput.deviceData;
        }
        w4.DataReportClient dataReportClient = reportClient;
        DataReportResult dataReportResult;
        if (dataReportRequest == null) {
            dataReportResult = null;
        } else {
            // Clearing the shared result first keeps one left from an earlier call from ending
            // this wait at once.
            w4.DataReportClient.lastResult = null;
            // With no service nothing is sent and there is no wait, so unless another thread fills
            // the result it stays null and null is returned.
            if (dataReportClient.service != null) {
                new Thread(new app.dispatch.TaskRunnable(dataReportClient,dataReportRequest,16,false)).start();
                // 轮询等待上报结果
                int remainingMs = 300000;
                // Polls every 50 ms until a result appears or the budget runs out. Starting at
                // 300000 and stopping only at remainingMs < 0 gives 6001 sleeps, about 300 s.
                while (true) {
                    if (w4.DataReportClient.lastResult != null || remainingMs < 0) {
                        break;
                    }
                    Thread.sleep(50L);
                    remainingMs -= 50;
                }
            }
            // After a timeout this is still null, giving a null return.
            dataReportResult = w4.DataReportClient.lastResult;
        }
        y4.ReportResult reportResult = new y4.ReportResult();
        reportResult.success = false;
        reportResult.resultCode = "";
        reportResult.apseDegrade = "";
        if (dataReportResult == null) {
            return null;
        }
        reportResult.success = dataReportResult.success;
        reportResult.resultCode = dataReportResult.resultCode;
        Map<String, String> map = dataReportResult.resultData;
        if (map != null) {
            reportResult.apdid = map.get("apdid");
            reportResult.apdidToken = map.get("apdidToken");
            reportResult.dynamicKey = map.get("dynamicKey");
            reportResult.timeInterval = map.get("timeInterval");
            reportResult.webrtcUrl = map.get("webrtcUrl");
            // extra is always empty, and the other fields come straight from resultData, null
            // where a key is absent.
            reportResult.extra = "";
            String drmSwitch = map.get("drmSwitch");
            // Only characters 0 and 2 are kept: 1,0 gives first 1 and second 0, while a
            // one-character value sets only the first.
            if (app.dispatch.StringUtils.hasText(drmSwitch)) {
                if (drmSwitch.length() >= 1) {
                    StringBuilder sb = new StringBuilder();
                    reportResult.drmSwitchFirst = sb.append(drmSwitch.charAt(0)).toString();
                }
                if (drmSwitch.length() >= 3) {
                    StringBuilder sb2 = new StringBuilder();
                    reportResult.drmSwitchSecond = sb2.append(drmSwitch.charAt(2)).toString();
                }
            }
            // containsKey keeps the empty default when the key is absent; a present null value
            // still overwrites it.
            if (map.containsKey("apse_degrade")) {
                reportResult.apseDegrade = map.get("apse_degrade");
            }
        }
        return reportResult;
    }

    @Override
    public String getOaid(Context context) {
        // Returns null for a null context, a null supportedClass or instance, a missing method, a
        // null answer or any exception, which is logged; a non-String answer fails the cast inside
        // the try and is logged too.
        if (context != null) {
            boolean reflectorLoaded = true;
            if ((f5.OaidReflector.supportedClass == null) || (f5.OaidReflector.instance == null)) {
                reflectorLoaded = false;
            }
            if (reflectorLoaded) {
                Method method = f5.OaidReflector.method;
                Object target = f5.OaidReflector.instance;
                if (target != null  && method != null) {
                    try {
                        Object oaid = method.invoke(target, context);
                        if (oaid != null) {
                            return (String) oaid;
                        }
                    } catch (Exception e) {
                        Log.e("IdentifierManager", "invoke exception!", e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the listed HTTP status codes get a decision: type 1 with 300000 ms if allowed, else
     * type 2 with 60000 ms. For example, a 404 whose context allows only type 2 gives type 2 and
     * 60000; a 401 or any non-HTTP error gives null.
     */
    public static g3.RetryDecision getRetryPolicy(u8.RetryContext retryContext, y5.LoadErrorInfo loadErrorInfo) {
        IOException exception = loadErrorInfo.exception;
        if (exception instanceof d1.HttpStatusException) {
            int statusCode = ((d1.HttpStatusException) exception).statusCode;
            if (statusCode == 403 || statusCode == 404 || statusCode == 410 || statusCode == 416 || statusCode == 500 || statusCode == 503) {
                if (retryContext.canRetry(1)) {
                    return new g3.RetryDecision(1, 300000L);
                }
                if (retryContext.canRetry(2)) {
                    return new g3.RetryDecision(2, 60000L);
                }
            }
            return null;
        }
        return null;
    }

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Parse failures, missing files, missing cache, cancellation and any error code 2008 found
     * along the cause chain all return Long.MIN_VALUE + 1 instead of a delay.
     */
    public static long getRetryDelay(y5.LoadErrorInfo loadErrorInfo) {
        Throwable exception = loadErrorInfo.exception;
        Throwable cause = exception;
        if ((!(exception instanceof parsing.ParseFailure)) && (!(exception instanceof FileNotFoundException)) && (!(exception instanceof d1.NoCacheException)) && (!(exception instanceof v1.CancelledException))) {
            while (true) {
                Throwable current = cause;
                if (current != null) {
                    if (current instanceof d1.ErrorCodeException && ((d1.ErrorCodeException) current).errorCode == 2008) {
                        break;
                    }
                    cause = current.getCause();
                } else {
                    // The chain ran out without a 2008 code, so the delay grows by 1000 ms per
                    // earlier error up to 5000: counts 1, 3 and 8 give 0, 2000 and 5000 ms.
                    return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
                }
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    @Override
    public int getFormatSupport(Format format) {
        // Every format is reported with the same fixed support value 1.
        return 1;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public int getMinimumLoadableRetryCount(int dataType) {
        // Data type 7 gets 6 retries; every other type gets 3.
        return dataType != 7 ? 3 : 6;
    }

    @Override
    public Object readResponseLine(Uri url, d1.ResponseStream responseStream) throws IOException {
        // Only the first line of the response is read and parsed as JSON; anything after it is
        // ignored.
        return b1.JsonUtil.parse(new BufferedReader(new InputStreamReader(responseStream)).readLine());
    }

    @Override
    public Boolean isValidValue(Object value) {
        // Any String or null counts as valid; every other type is rejected.
        return value instanceof String || value == null;
    }

    @Override
    public boolean supportsFormat(Format format) {
        // This factory supports no format, so createParser always throws.
        return false;
    }

    @Override
    public w2.SubtitleParser createParser(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(int progress, Object extraData) {
    }

    /**
     * The extractor output methods always throw, so this object cannot receive extracted tracks.
     */
    @Override
    public void endTracks(){
        throw new UnsupportedOperationException();
    }

    @Override
    public void seekMap(extractors.SeekInfo seekMap){
        throw new UnsupportedOperationException();
    }

    @Override
    public extractors.TrackSink getTrackOutput(int trackId, int type){
        throw new UnsupportedOperationException();
    }
}
