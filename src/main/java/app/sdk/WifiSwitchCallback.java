/*
 * Network callback used in two modes set by its constructor, with the generic fields holding
 * different values in each. In mode 0 only the first onAvailable acts: it sends the transmitter's
 * stored request over the delivered network with a CrashHandler on that thread, then schedules the
 * executor's runnable 1 s later, while onUnavailable reports error 102508. In mode 1 an available
 * cellular network gets an auth request task submitted to a pool, and other networks are only
 * logged.
 */
package app.sdk;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Wifi切换方法回调类
 */
public final class WifiSwitchCallback extends ConnectivityManager.NetworkCallback {

    public final Object owner;

    public final Object callback;

    public final Object params;

    public final Object helper;

    /**
     * An AtomicBoolean in mode 0 that lets only one onAvailable act, and the connectivity manager
     * in mode 1.
     */
    public final Object guard;
    public final HashMap headers;
    public final int mode;
    public WifiSwitchCallback(HttpTransmitter httpTransmitter,HashMap headers, JSONObject bodyParams, app.auth.TransmitCallback transmitCallback, TaskExecutor taskExecutor) {
        super();
        this.mode = 0;
        this.owner = httpTransmitter;
        this.headers = headers;
        this.params = bodyParams;
        this.callback = transmitCallback;
        this.helper = taskExecutor;
        this.guard = new AtomicBoolean(false);
    }

    public WifiSwitchCallback(j4.AuthBridge authBridge, android.net.ConnectivityManager connectivityManager, String url, String method, HashMap headers, String body) {
        super();
        this.mode = 1;
        this.owner = authBridge;
        this.guard = connectivityManager;
        this.params = url;
        this.callback = method;
        this.headers = headers;
        this.helper = body;
    }

    @Override
    public final void onAvailable(Network network) {
        switch(this.mode) {

            case 0:
                // The flag is set before the null check, so a first call with a null network also
                // uses it up and no later call sends.
                if(!((AtomicBoolean) this.guard).getAndSet(true) && network != null) {
                        // If transmit throws, the reset below is skipped and the handler stays on
                        // this thread to record the crash.
                        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(this));
                        IdFetcherBase.logWarn("TransmitBusiness", "wifi切换onAvailable");
                        HttpTransmitter transmitter = (HttpTransmitter) this.owner;
                        JSONObject bodyParams = (JSONObject) this.params;
                        app.auth.TransmitCallback callback = (app.auth.TransmitCallback) this.callback;
                        transmitter.transmit(network, this.headers, bodyParams, callback);
                        Thread.currentThread().setUncaughtExceptionHandler(null);
                        TaskExecutor executor = (TaskExecutor) this.helper;
                        // The follow-up runs only after a send has been attempted, one second
                        // later on the executor's handler.
                        executor.handler.postDelayed(executor.runnable, 1000L);
                }
                return;
            default:
                app.authn.AuthUtils.resetSession("mspl", "AlipayChinaMobileBridge checkNetworkAndRequest onAvailable");
                try {
                    // A null capabilities result throws here and lands in the catch, which only
                    // logs it.
                    if(((android.net.ConnectivityManager) this.guard).getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        j4.AuthBridge bridge = (j4.AuthBridge) this.owner;
                        String url = (String) this.params;
                        String method = (String) this.callback;
                        HashMap requestHeaders = this.headers;
                        String body = (String) this.helper;
                        app.dispatch.TaskRunnable taskRunnable = new app.dispatch.TaskRunnable(this,this,8,false);
                        app.authn.AuthUtils.resetSession("mspl", "AlipayChinaMobileBridge sendNetworkAsync");
                        i5.TaskPool.submit(new j4.AuthRequestTask(bridge,network,url,method,requestHeaders,body,taskRunnable));
                    } else {
                        app.authn.AuthUtils.resetSession("mspl", "AlipayChinaMobileBridge sendNetworkByWifiBridge net error ");
                    }  }  catch(Throwable throwable) {
                    app.authn.AuthUtils.logThrowable(throwable);

                }
                return;
        }
    }

    @Override
    public void onUnavailable() {
        switch(this.mode) {
            case 0:
                IdFetcherBase.logWarn("TransmitBusiness", "wifi切换onUnavailable");
                ((app.auth.TransmitCallback) this.callback).onError(102508, "数据网络切换失败");
                return;
            default:
                // Mode 1 does nothing beyond the base callback.
                super.onUnavailable();
                return;
        }
    }
}
