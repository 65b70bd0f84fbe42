package app.sdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the vendor id fetchers, and the quick-login SDK's log, hash and AES
 * helpers plus its in-memory phone-scrip cache.
 */
public abstract class IdFetcherBase {
    public static String phoneScrip;
    public static String simKey;
    public static long expiryTime;
    public static long scripStartTime;
    public static int state;
    public static boolean statusFlag;

    public abstract String fetchId();

    public static void logDebug(String tag, String msg) { Log.d(tag, msg); }
    public static void logInfo(String tag, String msg) { Log.i(tag, msg); }
    public static void logWarn(String tag, String msg) { Log.w(tag, msg); }
    public static void logE(String tag, String msg) { Log.e(tag, msg); }
    public static void logMessage(String msg) { Log.d("IdFetcherBase", msg); }

    public static void setStatusFlag(boolean flag) {
        statusFlag = flag;
    }

    /** Lower-case hex MD5 of the UTF-8 text; also the hashed preference key. */
    public static String hash(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex MD5 of the bytes (the app signature "appsign"). */
    public static String encode(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** AES/CBC/PKCS5 of the text, Base64 without wraps; null on failure. */
    public static String encrypt(byte[] key, String text, byte[] iv) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reverse of encrypt; "" on failure. */
    public static String decrypt(byte[] key, String base64, byte[] iv) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, key, iv, Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** Keeps the number and operator type that came with the latest scrip. */
    public static void saveOperator(String securityPhone, String operatorType) {
        EditorHandle editor = IdInfoBase.edit();
        editor.putString("securityphone", securityPhone);
        editor.putString("operatortype", operatorType);
        editor.apply();
    }

    /** Title used when a terms page has none. */
    public static final String[] defaultTitles = {"中国移动认证服务条款"};

    /** Title bar of the terms dialog: a back button (listener) at the left and the centred title. */
    public static RelativeLayout createTitleBar(Context context, String title, View.OnClickListener back) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 49)));
        TextView button = new TextView(context);
        button.setText("<");
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(back);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dpToPx(context, 49), ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(button, buttonParams);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(text, titleParams);
        return bar;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
