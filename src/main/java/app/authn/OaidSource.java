package app.authn;

import android.content.Context;

/** A source of the device OAID. */
public interface OaidSource {
    String getOaid(Context context);
}
