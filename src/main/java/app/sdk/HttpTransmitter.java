/*
 * Groups unrelated helpers that reuse three untyped fields, with each method casting them to the
 * types it expects. transmit builds an HTTPS request whose sdkData header carries device details
 * encrypted with a fresh AES key, sends that key wrapped with the server's RSA key, and reports
 * the status code and body to a callback. sendTelemetry makes a one-way binder call, marks the
 * ResultTask finished and drains that task's listener queue. enqueue and drain form that queue,
 * with context as lock, holder as deque and registered as the busy flag.
 */
package app.sdk;

import android.content.Context;
import android.net.Network;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.TransmitCallback;
import checks.Checks;
import services.ConnectionBase;
import clients.ClientHolder;
import receivers.ConnectivityReceiver;
import reporting.TelemetryHolder;
import results.ResultHolder;
import results.ResultListener;
import services.ServiceClient;
import services.ServiceStub;
import calls.ResultTask;

/**
 * HTTP传输相关工具类
 */
public final class HttpTransmitter {
    /**
     * Holds a RequestParams in transmit, a ClientHolder in sendTelemetry, a double[4] of minX,
     * maxX, minY, maxY in updateBounds, a ConnectivityReceiver in unregisterReceiver and an
     * ArrayDeque of listeners in enqueue and drain.
     */
    public Object holder;
    /**
     * A 16-element matrix in updateBounds, an Android Context in unregisterReceiver and the lock
     * guarding the queue in enqueue and drain, where it must be non-null.
     */
    public Object context;
    /**
     * In updateBounds true skips the perspective divide; in unregisterReceiver it records that the
     * receiver is registered; in drain it marks a drain loop as running.
     */
    public boolean registered;

    /**
     * 通用请求参数转换
     */
    public static HashMap parseParams(JSONObject params) {
        // JSON keys are unique, so each list ends up with one value, and optString turns
        // non-string values into text: for example, {"n":1} gives n -> ["1"]. A null argument
        // fails inside the try and yields an empty map.
        HashMap<String, List<String>> result = new HashMap<>();
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.optString(key);
                List<String> values = result.get(key);
                if (null == values) {
                    values = new ArrayList<>();
                    values.add(value);
                    result.put(key, values);
                } else {
                    values.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 关闭连接实例
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is skipped and IOException is only printed, so a finally block can close
            // several streams in a row.
            if (null != closeable)
                closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动HTTP请求
     */
    public void transmit(Network network, HashMap reqHeaderMap, JSONObject reqParams, TransmitCallback callback) {
        // The config is tagged with interface type gw before its url, method and other values are
        // read.
        authsdk.DeviceUtils.addInterfaceType((RequestParams) this.holder, "gw");
        RequestParams config = (RequestParams) this.holder;
        String url = config.getString("url", "");
        String method = config.getString("method", "");
        String[] ipLists = NetworkUtil.getIpLists();
        JSONObject payload = new JSONObject();
        try {
            payload.put("ipv4List", ipLists[0]);
            payload.put("ipv6List", ipLists[1]);
            payload.put("networkType", String.valueOf(config.getInt("networktype", 0)));
            payload.put("packageName", config.getString("apppackage", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each request gets a new random 16-byte AES key. The key is RSA-OAEP encrypted for the
        // sdkSecret header, and it also encrypts the payload JSON for sdkData with AES-GCM, using
        // a 128-bit tag and the first 12 key bytes as the nonce.
        byte[] secretKeyBytes = new byte[16];
        new SecureRandom().nextBytes(secretKeyBytes);
        ServerKeyManager keyManager = ServerKeyManager.getInstance();
        String encodedKey = "";
        PublicKey serverKey = keyManager.publicKey;
        // Without a server key the request still goes out, with an empty sdkSecret.
        if (serverKey == null) {
            IdFetcherBase.logE("v0", "mJSServerPublicKey == null");
        } else {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, serverKey);
                byte[] encryptedKey = cipher.doFinal(secretKeyBytes);
                encodedKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String payloadJson = payload.toString();
        String encryptedPayload = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secretKeyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, Arrays.copyOf(secretKeyBytes, 12));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, gcmSpec);
            byte[] encryptedResult = cipher.doFinal(payloadJson.getBytes("utf-8"));
            encryptedPayload = Base64.encodeToString(encryptedResult, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<String> payloadHeader = new ArrayList<>(1);
        payloadHeader.add(encryptedPayload);
        List<String> secretHeader = new ArrayList<>(1);
        secretHeader.add(encodedKey);
        // Header values are lists; every element becomes its own request property in the loop
        // below.
        reqHeaderMap.put("sdkData", payloadHeader);
        reqHeaderMap.put("sdkSecret", secretHeader);
        // The dispatcher supplies the POST body through buildExpandParams; primary carries the app
        // signature and tertiary the package name.
        AuthnDispatcher transmitRequest = new AuthnDispatcher(url, method, reqHeaderMap, reqParams);
        transmitRequest.tertiary = config.getString("apppackage", "");
        transmitRequest.primary = config.getString("appsign", "");
        if ("GET".equalsIgnoreCase(method)) {
            // For GET the form content type is appended to any existing Content-Type list instead
            // of replacing it.
            if (!TextUtils.isEmpty("Content-Type") && !TextUtils.isEmpty("application/x-www-form-urlencoded")) {
                List<String> list = (List<String>) reqHeaderMap.get("Content-Type");
                if (null == list) {
                    list = new ArrayList<>();
                    list.add("application/x-www-form-urlencoded");
                    reqHeaderMap.put("Content-Type", list);
                } else {
                    list.add("application/x-www-form-urlencoded");
                }
            }
        }
        IdFetcherBase.logDebug("TransmitBusiness", "请求地址: " + url);
        InputStream is = null;
        StringBuilder responseBuilder = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        int code = -1;
        long startTime = SystemClock.elapsedRealtime();
        try {
            URL httpUrl = new URL(url);
            // A supplied Network opens the connection through that network rather than the default
            // route. Casting to HttpsURLConnection makes any non-HTTPS URL fail into the catch
            // below.
            if (network != null) {
                IdFetcherBase.logDebug("TransmitBusiness", "开始wifi下取号");
                conn = (HttpsURLConnection) network.openConnection(httpUrl);
            } else {
                IdFetcherBase.logDebug("TransmitBusiness", "使用当前网络环境发送请求");
                conn = (HttpsURLConnection) httpUrl.openConnection();
            }
            Set<String> keys = reqHeaderMap.keySet();
            for (String key : keys) {
                List<String> values = (List<String>) reqHeaderMap.get(key);
                if (null != values && values.size() > 0) {
                    for (String headerValue : values) {
                        conn.addRequestProperty(key, headerValue);
                    }
                }
            }
            conn.setDoInput(true);
            // Redirects are not followed, and connect and read each time out after 5 seconds.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDefaultUseCaches(false);
            conn.setRequestMethod(method);
            // Only methods ending in POST send a body, encoded as UTF-8.
            if (method.endsWith("POST")) {
                conn.setDoOutput(true);
                os = conn.getOutputStream();
                os.write(transmitRequest.buildExpandParams().getBytes("utf-8"));
                os.flush();
            }
            // getInputStream throws for error statuses such as 404, so those responses end in the
            // catch and the callback gets 102102 rather than the HTTP status.
            code = conn.getResponseCode();
            conn.getHeaderFields();
            is = conn.getInputStream();
            byte[] buf = new byte[2048];
            responseBuilder = new StringBuilder();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int len = 0;
            // Bytes are collected first and decoded once, so a UTF-8 character split across two
            // 2048-byte reads is not broken.
            while ((len = is.read(buf)) > 0) {
                bytes.write(buf, 0, len);
            }
            responseBuilder.append(bytes.toString("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            IdFetcherBase.logE("TransmitBusiness", "请求失败: " + url);
            config.getLogRecord().pendingExceptions.add(e);
            // The exception is kept in the log record, and it replaces the status with an SDK
            // code: EOFException gives 200050 and anything else 102102.
            code = e instanceof EOFException ? 200050 : 102102;
        } finally {
            closeQuietly(os);
            closeQuietly(is);
            if (null != conn) {
                conn.disconnect();
            }
            IdFetcherBase.logDebug("TransmitBusiness", "responseCode: " + code);
            // responseBuilder is still null if the failure came before the read, and
            // TextUtils.isEmpty treats that as empty.
            IdFetcherBase.logDebug("TransmitBusiness", "responseResult: " + (TextUtils.isEmpty(responseBuilder) ? "" : responseBuilder.toString()));
            String resultCode = "";
            try {
                // interfaceCode prefers resultCode, then resultcode, then the numeric code, and a
                // null or non-JSON body also falls back to the code. For example, body
                // {"resultcode":"103000"} records 103000, while plain text with status 200 records
                // 200.
                JSONObject responseJson = new JSONObject(responseBuilder.toString());
                if (responseJson.has("resultCode")) {
                    resultCode = responseJson.optString("resultCode");
                } else if (responseJson.has("resultcode")) {
                    resultCode = responseJson.optString("resultcode");
                } else {
                    resultCode = String.valueOf(code);
                }
            } catch (Exception e) {
                resultCode = String.valueOf(code);
            }
            config.append("interfaceCode", resultCode);
            long endTime = SystemClock.elapsedRealtime();
            IdInfoBase.recordElapsedTime(config, String.valueOf(endTime - startTime));
            // Because this runs in finally, the callback fires on success and on failure, with an
            // empty string when no body was read.
            callback.onResult(code, TextUtils.isEmpty(responseBuilder) ? "" : responseBuilder.toString());
        }
    }

    /**
     * 向服务端上报数据，无响应
     */
    public void sendTelemetry(ConnectionBase connection, ResultHolder holder) {
        try {
            // getClass() makes a missing telemetry fail with NullPointerException before any
            // binder work.
            TelemetryHolder telemetry = ((ClientHolder) this.holder).telemetry;
            telemetry.getClass();
            ServiceClient client = (ServiceClient) connection;
            IInterface service;
            // State and service are read together under the client's lock so a disconnect cannot
            // slip between the check and the read; state 5 is reported as DeadObjectException.
            synchronized (client.lock) {
                if (client.state == 5) {
                    throw new DeadObjectException();
                }
                if (!client.isConnected()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                service = client.service;
                Checks.checkNotNull(service, "Client is connected but service is null");
            }
            ServiceStub stub = (ServiceStub) service;
            Parcelable data = telemetry.data;
            Parcel parcel = Parcel.obtain();
            // The parcel holds the interface token, then a 0 or 1 flag and, for 1, the parcelable
            // itself, which is the usual encoding of a nullable argument.
            parcel.writeInterfaceToken(stub.descriptor);
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            try {
                // 单向调用，不等待回复
                stub.remote.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
            // After the send, the task is reset and marked completed with no listener under its
            // own lock. Its transmitter's queue is then drained so waiting listeners see the
            // finished task.
            ResultTask task = holder.result;
            synchronized (task.lock) {
                task.reset();
                task.completed = true;
                task.listener = null;
            }
            ((HttpTransmitter) task.transmitter).drain(task);
        } catch (RemoteException e) {
            // RemoteException leaves unchecked through sneakyThrow; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    /**
     * 用4x4矩阵变换点(x, y)，并扩展边界范围
     */
    public void updateBounds(double x, double y) {
        double[] matrix = (double[]) this.context;
        // The point is taken as (x, y, 0, 1) against a column-major 4x4 matrix. Unless registered
        // is set, both coordinates are divided by w = m3·x + m7·y + m15; with the identity matrix,
        // (2, 3) maps to (2, 3).
        double scale = registered ? 1 : 1 / (matrix[3] * x + matrix[7] * y + matrix[15]);
        double projectedX = (matrix[0] * x + matrix[4] * y + matrix[12]) * scale;
        double projectedY = (matrix[1] * x + matrix[5] * y + matrix[13]) * scale;
        double[] bounds = (double[]) holder;
        // bounds is laid out as minX, maxX, minY, maxY, and each axis can move only one of its two
        // limits per point.
        if (projectedX < bounds[0]) bounds[0] = projectedX;
        else if (projectedX > bounds[1]) bounds[1] = projectedX;
        if (projectedY < bounds[2]) bounds[2] = projectedY;
        else if (projectedY > bounds[3]) bounds[3] = projectedY;
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        ConnectivityReceiver receiver = (ConnectivityReceiver) holder;
        Context context = (Context) this.context;
        // The flag stops a second unregister, which Context rejects with IllegalArgumentException.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * 将监听器加入队列
     */
    public void enqueue(ResultListener listener) {
        synchronized (context) {
            // The deque is created lazily on the first enqueue, under the same lock drain uses.
            if (null == (ArrayDeque) this.holder) {
                holder = new ArrayDeque<>();
            }
            ((ArrayDeque) holder).add(listener);
        }
    }

    /**
     * 依次通知队列中的监听器
     */
    public void drain(ResultTask task) {
        synchronized(this.context) {
            // Only one thread drains at a time: a call that finds the queue missing or a drain
            // already running returns at once.
            if (this.holder == null || this.registered) {
                return;
            }
            this.registered = true;
        }
        while (true) {
            ResultListener listener;
            synchronized (this.context) {
                // Each listener is polled under the lock but called outside it, so listeners can
                // enqueue more work, which this same loop then delivers. The busy flag is cleared
                // in the same locked step that finds the queue empty.
                listener = (ResultListener) ((ArrayDeque) this.holder).poll();
                if (null == listener) {
                    this.registered = false;
                    return;
                }
            }
            listener.onResult(task);
        }
    }

    /**
     * 在不声明受检异常的情况下抛出
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op, so the original checked exception
        // propagates undeclared.
        throw (T) thrown;
    }
}
