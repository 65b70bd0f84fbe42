/*
 * Collects static helpers for an authentication flow, plus unrelated utilities. It assembles auth
 * result JSON from a result code and RequestParams, runs an RC4 stream cipher over an embedded
 * key, and compares and hashes values structurally inside arrays, lists and maps. It also reads
 * image rotation from a MediaExtractor and stops the live-room foreground service. The abstract
 * methods leave compare-and-set and linking operations over future, listener and waiter objects to
 * a subclass. buildAuthResult and putOperatorType read the same RequestParams, and putOperatorType
 * adds its field to a JSON object the caller passes in.
 */
package app.authn;

import app.sdk.IdFetcherBase;
import app.sdk.RequestParams;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.FutureListener;
import com.google.android.gms.internal.play_billing.FutureWaiter;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.gms.internal.play_billing.x0_2;
import com.kanyixiaa.app.LiveRoomForegroundService;

import session.SessionManager;

import hooks.LifecycleHook;

import media.ImageInfo;

import crypto.Rc4State;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthUtils implements LifecycleHook {

    public static boolean initialized;

    /**
     * The methods below are abstract operations over future, listener and waiter objects; each
     * compareAndSet variant takes an expected and an update value and reports the outcome as a
     * boolean.
     */
    public abstract FutureListener createFuture(x0_2 future);

    public abstract FutureWaiter createTask(x0_2 future);

    public abstract void putNext(FutureWaiter waiter, FutureWaiter next);

    public abstract void putThread(FutureWaiter waiter, Thread thread);

    public abstract boolean compareAndSetListeners(x0_2 future, FutureListener expect, FutureListener update);

    public abstract boolean compareAndSetValue(m0_2 future, Object expect, Object update);

    public abstract boolean compareAndSetWaiters(m0_2 future, FutureWaiter expect, FutureWaiter update);

    /**
     * Both lifecycle callbacks are deliberately empty, so implementing LifecycleHook adds no
     * behaviour.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public static OaidSource oaidSource;

    /**
     * Builds {"resultCode":"103000","desc":"true"}; 103000 is the code buildAuthResult treats as
     * success.
     */
    public static JSONObject successResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "103000");
            json.put("desc", "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps authType and networktype to a coded auth kind, then adds either the token fields (on
     * success) or the description. Example: authType "3" with networktype 3 gives authType "1";
     * authType "3" with networktype 1 gives "2"; any other authType gives "0".
     */
    public static JSONObject buildAuthResult(String resultCode, String resultDesc, RequestParams params, JSONObject tokenJson) {
        JSONObject result = new JSONObject();
        try {
            // authType is stored as a string and parsed here, before any put. A non-numeric value
            // throws NumberFormatException, which the catch absorbs, so the caller gets an empty
            // JSON object.
            int authType = Integer.parseInt(params.getString("authType", "0"));
            int networkType = params.getInt("networktype", 0);
            String authTypeStr = "0";
            String authTypeDes = "其他";
            if (authType == 3) {
                if (networkType == 3) {
                    authTypeDes = "WIFI下网关鉴权";
                    authTypeStr = "1";
                } else {
                    authTypeDes = "网关鉴权";
                    authTypeStr = "2";
                }
            }
            result.put("resultCode", resultCode);
            result.put("authType", authTypeStr);
            result.put("authTypeDes", authTypeDes);
            // Success is recognised only by the exact string 103000. A null tokenJson on this path
            // throws at the token put, leaving resultCode, authType and authTypeDes already set.
            if ("103000".equals(resultCode)) {
                int loginType = params.getInt("logintype", 0);
                // openId is included only when logintype is exactly 1.
                if (1 == loginType) {
                    result.put("openId", params.getString("openId", ""));
                }
                result.put("token", tokenJson.optString("token"));
                result.put("tokenExpiresIn", tokenJson.optString("tokenExpiresIn"));
            } else {
                result.put("desc", resultDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IdFetcherBase.logDebug("AuthnResult", "返回参数:" + result.toString());
        return result;
    }

    /**
     * Writes a carrier name into json by using the operatortype parameter as an index into
     * operatorNames.
     */
    public static void putOperatorType(String resultCode, RequestParams params, JSONObject json) {
        String[] operatorNames = new String[]{"未知", "移动", "联通", "电信", "香港移动"};
        try {
            String operatorType = params.getString("operatortype", "0");
            String opName;
            // A missing value defaults to "0". For "0" or empty, the name depends on the result:
            // success picks index 1, anything else picks index 0.
            if ("0".equals(operatorType) || TextUtils.isEmpty(operatorType)) {
                opName = "103000".equals(resultCode) ? operatorNames[1] : operatorNames[0];
            } else {
                // Example: "2" selects operatorNames[2]. A value outside 0 to 4, or a non-number,
                // throws inside the try, so json gets no operatorType at all.
                opName = operatorNames[Integer.parseInt(operatorType)];
            }
            json.put("operatorType", opName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the SessionManager shared through getInstance; the outcome does not depend on either
     * argument.
     */
    public static void resetSession(String requestKey, String result) {
        SessionManager.getInstance().reset();
    }

    /**
     * Renders the stack trace into a string inside a catch-all, so this helper never propagates an
     * exception to its caller.
     */
    public static void logThrowable(Throwable t) {
        try {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.toString();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Decrypts data in place and returns the same array. RC4 is symmetric, so this call also
     * encrypts. A fresh state is built on every call, so each call starts the keystream from its
     * beginning. A null data array throws NullPointerException, because the keystream loop is
     * outside any try.
     */
    public static byte[] rc4Decrypt(byte[] data) {
        Rc4State state = new Rc4State();
        state.sbox = new int[256];
        // The key schedule starts from the identity permutation S[i] = i.
        for (int i = 0; i < 256; i++) {
            state.sbox[i] = i;
        }
        state.i = 0;
        state.j = 0;
        String key = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";
        int i = 0;
        int j = 0;
        int index = 0;
        // Key schedule: for each i, j = (S[i] + key[index] + j) mod 256, then S[i] and S[j] are
        // swapped. On the first pass S[0] is 0 and j starts at 0, so j becomes the first key
        // character's code mod 256.
        do {
            try {
                j = (state.sbox[i] + key.charAt(index) + j) % 256;
                int tmp = state.sbox[i];
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = tmp;
                index = (index + 1) % 256;
                i++;
            } catch (Exception e) {
                state = null;
                break;
            }
        } while (i < 256);
        if (state != null) {
            int j2 = state.i;
            int k = state.j;
            // Keystream generation: advance i, add S[i] to j, swap them, then XOR the byte with
            // S[(S[i] + S[j]) mod 256].
            for (int n = 0; n < data.length; n++) {
                j2 = (j2 + 1) % 256;
                k = (k + state.sbox[j2]) % 256;
                int tmp2 = state.sbox[j2];
                state.sbox[j2] = state.sbox[k];
                state.sbox[k] = tmp2;
                int keyIndex = (state.sbox[j2] + state.sbox[k]) % 256;
                int keyByte = state.sbox[keyIndex];
                data[n] = (byte) (data[n] ^ keyByte);
            }
            state.i = j2;
            state.j = k;
            return data;
        }
        return null;
    }

    public static JSONObject resultJson(String resultCode, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Compares values structurally. Primitive arrays are compared element by element, Object
     * arrays and Lists recursively in order, and Maps by content. Values of different shapes, such
     * as a List against an array, fall through to a.equals(b).
     */
    public static boolean deepEquals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;

        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);
        }
        if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);
        }
        // Elements go through doubleEquals rather than Arrays.equals, so {0.0} equals {-0.0}.
        // Arrays.equals compares bit patterns and would report them unequal.
        if (a instanceof double[] && b instanceof double[]) {
            double[] da = (double[]) a;
            double[] db = (double[]) b;
            if (da.length != db.length) return false;
            for (int i = 0; i < da.length; i++) {
                if (!doubleEquals(da[i], db[i])) return false;
            }
            return true;
        }
        if (a instanceof float[] && b instanceof float[]) {
            float[] fa = (float[]) a;
            float[] fb = (float[]) b;
            if (fa.length != fb.length) return false;
            for (int i = 0; i < fa.length; i++) {
                if (!floatEquals(fa[i], fb[i])) return false;
            }
            return true;
        }
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] oa = (Object[]) a;
            Object[] ob = (Object[]) b;
            if (oa.length != ob.length) return false;
            for (int i = 0; i < oa.length; i++) {
                if (!deepEquals(oa[i], ob[i])) return false;
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) return false;
            Iterator<?> ita = la.iterator();
            Iterator<?> itb = lb.iterator();
            // The sizes were already checked as equal, so both iterators run out together.
            while (ita.hasNext() && itb.hasNext()) {
                if (!deepEquals(ita.next(), itb.next())) return false;
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            if (ma.size() != mb.size()) return false;
            // Keys are found by a linear deepEquals scan rather than mb.get, so array keys with
            // equal contents match. This costs O(n·m); with several matching keys in mb, only the
            // first one found is compared.
            for (Map.Entry<?, ?> ea : ma.entrySet()) {
                Object key = ea.getKey();
                boolean found = false;
                for (Map.Entry<?, ?> eb : mb.entrySet()) {
                    if (deepEquals(key, eb.getKey())) {
                        found = true;
                        if (!deepEquals(ea.getValue(), eb.getValue())) return false;
                        break;
                    }
                }
                if (!found) return false;
            }
            return true;
        }
        if (a instanceof Double && b instanceof Double) {
            return doubleEquals(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Float && b instanceof Float) {
            return floatEquals(((Number) a).floatValue(), ((Number) b).floatValue());
        }
        return a.equals(b);
    }

    /**
     * Produces hashes that agree with deepEquals: any two values it calls equal hash the same.
     * That is why zero is normalised and why double and float arrays are hashed by hand.
     */
    public static int deepHashCode(Object obj) {
        if (obj == null) return 0;
        if (obj instanceof byte[]) return Arrays.hashCode((byte[]) obj);
        if (obj instanceof int[]) return Arrays.hashCode((int[]) obj);
        if (obj instanceof long[]) return Arrays.hashCode((long[]) obj);
        if (obj instanceof double[]) {
            int h = 1;
            for (double v : (double[]) obj) {
                // v == 0.0 also holds for -0.0, so both zeros hash as +0.0. doubleToLongBits maps
                // every NaN to one bit pattern, so all NaNs hash alike.
                long bits = Double.doubleToLongBits(v == 0.0 ? 0.0 : v);
                h = 31 * h + (int) (bits ^ (bits >>> 32));
            }
            return h;
        }
        if (obj instanceof float[]) {
            int h = 1;
            for (float v : (float[]) obj) {
                h = 31 * h + Float.floatToIntBits(v == 0.0f ? 0.0f : v);
            }
            return h;
        }
        if (obj instanceof Object[]) {
            int h = 1;
            for (Object item : (Object[]) obj) {
                h = 31 * h + deepHashCode(item);
            }
            return h;
        }
        if (obj instanceof List) {
            int h = 1;
            for (Object item : (List<?>) obj) {
                h = 31 * h + deepHashCode(item);
            }
            return h;
        }
        if (obj instanceof Map) {
            int h = 0;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                // A sum over entries is independent of iteration order, so equal maps hash
                // equally. Per entry this computes (hash(key)·31) XOR hash(value), because * binds
                // tighter than ^.
                h += deepHashCode(e.getKey()) * 31 ^ deepHashCode(e.getValue());
            }
            return h;
        }
        if (obj instanceof Double) {
            long bits = Double.doubleToLongBits(((Number) obj).doubleValue() == 0.0 ? 0.0 : ((Number) obj).doubleValue());
            return (int) (bits ^ (bits >>> 32));
        }
        if (obj instanceof Float) {
            return Float.floatToIntBits(((Number) obj).floatValue() == 0.0f ? 0.0f : ((Number) obj).floatValue());
        }
        return obj.hashCode();
    }

    /**
     * Unlike ==, this treats any two NaNs as equal; 0.0 and -0.0 already compare equal under ==.
     */
    public static boolean doubleEquals(double a, double b) {
        double da = a == 0.0 ? 0.0 : a;
        double db = b == 0.0 ? 0.0 : b;
        return da == db || (Double.isNaN(da) && Double.isNaN(db));
    }

    // Shifts the value left by one bit and sets the low bit as a tag.
    public static final long toTaggedLong(long l) {
        // Example: 5 becomes 11, and -1 stays -1 because -2 + 1 = -1. The top bit of l is shifted
        // out and lost.
        return (l << 1) + 1L;
    }

    public static boolean floatEquals(float a, float b) {
        float fa = a == 0.0f ? 0.0f : a;
        float fb = b == 0.0f ? 0.0f : b;
        return fa == fb || (Float.isNaN(fa) && Float.isNaN(fb));
    }

    /**
     * Uses the first track whose mime starts with "image/" and stops there. If no such track
     * exists, info is left untouched. info.width and info.height must already be set, because they
     * are read to fill the display size.
     */
    public static void readImageRotation(ImageInfo info, MediaExtractor extractor) {
        try {
            int trackCount = extractor.getTrackCount();
            int rotation = 0;
            for (int idx = 0; idx < trackCount; idx++) {
                MediaFormat fmt = extractor.getTrackFormat(idx);
                String mime = fmt.getString("mime");
                if (mime != null && mime.startsWith("image/")) {
                    if (fmt.containsKey("rotation-degrees")) {
                        // When the format has no rotation key, rotation stays 0.
                        rotation = fmt.getInteger("rotation-degrees");
                    }
                    int w = info.width;
                    int h = info.height;
                    // A quarter turn swaps the axes. For example, a 4000x3000 image at 90 degrees
                    // gets displayWidth 3000 and displayHeight 4000.
                    if (rotation == 90 || rotation == 270) {
                        info.displayHeight = w;
                        info.displayWidth = h;
                    } else {
                        info.displayHeight = h;
                        info.displayWidth = w;
                    }
                    info.rotation = rotation;
                    return;
                }
            }
        } catch (Exception e) {
            android.util.Log.e("MediaMetadataReader", "Failed to decode HEIF image using MediaExtractor", e);
        }
    }

    /**
     * Asks the service to stop itself by sending its stop action through startService. The
     * notification is cancelled afterwards whichever path was taken.
     */
    public static void stopLiveRoomService(Context context) {
        Intent stopIntent = new Intent(context, LiveRoomForegroundService.class);
        stopIntent.setAction("com.kanyixiaa.app.action.STOP_LIVE_ROOM");
        try {
            context.startService(stopIntent);
        } catch (IllegalStateException e) {
            android.util.Log.w("LiveRoomForeground", "stop command rejected, fallback to stopService", e);
            context.stopService(stopIntent);
        }
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm != null) {
            nm.cancel(LiveRoomForegroundService.NOTIFICATION_ID);
        }
    }
}
