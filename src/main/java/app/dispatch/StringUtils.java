package app.dispatch;

import android.text.TextUtils;

public final class StringUtils {
    /** Non-null, non-empty and not only whitespace. */
    public static boolean hasText(String s) {
        return !TextUtils.isEmpty(s) && !s.trim().isEmpty();
    }
}
