package authsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** The app's first signing certificate, as bytes; empty when it cannot be read. */
public final class SignatureReader {
    /** From the APK contents signers (API 28+). */
    public static byte[] apkContentsSigner(Context context) {
        try {
            Signature[] signers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            return signers[0].toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] packageSignature(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
