package app.authn;

import android.content.Context;

/** A source of the device OAID (also named a5.OaidSource). */
public interface SdkConfig {
    String getOaid(Context context);
}
