/*
 * Gathers several callback roles and static helpers in one class. It reads an identifier string
 * over a bound service's binder, classifies the active network, reads a file path from a content
 * provider, joins IdInfoBase.addressParts into a dotted string, records request time, logs
 * profile-installer results and hands out a shared TLS socket factory. getOaid depends on
 * OaidServiceConnection: binding starts the connection, the connection's executor delivers the
 * binder, and getOaid waits for it before making a single transaction. The extractor,
 * method-channel and request callbacks either do nothing or answer with fixed defaults.
 */
package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import app.authn.OaidSource;

import cn.jiguang.verifysdk.api.RequestCallback;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public final class OaidProvider implements h4.ValueValidator, k3.DiagnosticsCallback, OaidSource, RequestCallback, channels.CallHandler, extractors.ExtractorSink {
    public static OaidProvider fallbackInstance;
    public static TlsSocketFactory cachedSocketFactory;
    public static OaidProvider instance;

    public static String buildAddress() {
        String[] parts = IdInfoBase.addressParts;
        // Joins elements 0, 2, 4 and 6 with dots and skips the odd ones, so addressParts needs at
        // least seven elements; for example {a,x,b,x,c,x,d} gives a.b.c.d.
        return parts[0] + '.' + parts[2] + '.' + parts[4] + '.' + parts[6];
    }

    public static void reportElapsedTime(ReportRequest request, RequestParams params) {
        // Requests whose url contains uniConfig are not timed. For the others, elapsedRealtime
        // minus startTime is recorded as a decimal string; for example, startTime 1000 and a clock
        // of 1250 record 250.
        if (!request.url.contains("uniConfig")) {
            IdInfoBase.recordElapsedTime(params, String.valueOf(SystemClock.elapsedRealtime() - request.startTime));
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // A null closeable is ignored, and an IOException on close is printed, not thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static w5.NetworkClass getNetworkType(Context context) {
        try {
            Context appContext = context == null ? null : context.getApplicationContext();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // A fresh OaidProvider is passed in, and its isValidValue accepts only a NetworkInfo
            // or null. The application context, which is null when context is null, goes to the
            // lookup.
            NetworkInfo networkInfo = (NetworkInfo) h4.RetryingCall.call(2, 10, timeUnit, new OaidProvider(), new h4.ActiveNetworkInfoCall(1, appContext), false, 10, timeUnit, null, false);
            // Mobile networks are classified by subtype and Wi-Fi maps to WIFI. No network, any
            // other type or any exception gives NONE.
            if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) ? w5.NetworkClass.NONE : w5.NetworkClass.WIFI;
            }
            return w5.NetworkClass.fromSubtype(networkInfo.getSubtype());
        } catch (Exception e) {
            return w5.NetworkClass.NONE;
        }
    }

    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            // Only the _data column of the first row is read, and a null or empty cursor gives
            // null. The cursor is closed on every path, including when getColumnIndexOrThrow or
            // getString throws, in which case the error is rethrown.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return path;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public String getOaid(Context context) {
        OaidServiceConnection connection = new OaidServiceConnection();
        Intent serviceIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        serviceIntent.setPackage("com.huawei.hwid");
        // If bindService returns false, nothing is bound and null is returned without unbinding.
        if (context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks for up to 3 s for the binder that the connection's executor delivers. A
                // null binder makes transact throw, and the catch turns that into null.
                IBinder binder = connection.getBinder();
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // Writes the interface token, calls transaction code 1 and reads back one
                    // string. readException rethrows an error reported by the remote side, which
                    // also ends in null.
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    binder.transact(1, data, reply, 0);
                    reply.readException();

                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs after both success and failure, so each successful bind is matched by
                // exactly one unbind.
                context.unbindService(connection);
            }
        }
        return null;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int resultCode, Object exception) {
        String message;
        StringBuilder sb = new StringBuilder();
        // Codes 1 to 8, 10 and 11 have names; 9 and any unknown code give an empty message.
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        sb.append(message);
        // Codes 6, 7 and 8 are logged as errors, with exception cast to Throwable; all other codes
        // are logged at debug level without it.
        switch (resultCode) {
            case 6:
            case 7:
            case 8:
                Log.e("ProfileInstaller", sb.toString(), (Throwable) exception);
                return;
            default:
                Log.d("ProfileInstaller", sb.toString());
                return;
        }
    }

    @Override
    public void onMethodCall(channels.CallInfo methodCall, n9.MethodResult result) {
        // Answers every method call with a null success, whatever method is named.
        result.success(null);
    }

    @Override
    public void onResult(int code, Object reason) {
        String message = (String) reason;
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(extractors.SeekInfo seekMap) {
    }

    @Override
    public extractors.TrackSink getTrackOutput(int id, int type) {
        // Returns a new discarding sink on each call, so track data from an extractor is dropped.
        return new tracks.DiscardingSink();
    }

    @Override
    public Boolean isValidValue(Object value) {
        // Accepts null as well as any NetworkInfo and rejects everything else.
        return Boolean.valueOf((value instanceof NetworkInfo) || value == null);
    }

    public synchronized TlsSocketFactory getOrCreateSocketFactory(IdInfoBase infoSource, RequestParams params) {
        TlsSocketFactory socketFactory;
        // IsolatedIdInfo always gets a new factory, which becomes the cached one only if none
        // exists yet. Other requests share cachedSocketFactory, so their params are ignored once a
        // factory is cached.
        if (infoSource instanceof IsolatedIdInfo) {

            socketFactory = new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), params);
            if (cachedSocketFactory == null) {
                cachedSocketFactory = socketFactory;
            }
        } else {
            if (cachedSocketFactory == null) {
                cachedSocketFactory = new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), params);
            }
            socketFactory = cachedSocketFactory;
        }
        return socketFactory;
    }
}
