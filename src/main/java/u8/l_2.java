package u8;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

/**
 * Holder of one value b whose role depends on kind; with a Context in b it serves localized strings (E).
 * As an action menu's click receiver (m.m_2), b holds the Toolbar.
 */
public final class l_2 implements m.m_2 {
    public final int kind;
    public Object b;

    public l_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public l_2(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }

    /** The app's string resource named key, in locale (e.g. "zh-CN") when given; null if there is none. */
    public String E(String key, String locale) {
        Context context = (Context) b;
        Resources resources = context.getResources();
        if (locale != null) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            resources = context.createConfigurationContext(config).getResources();
        }
        int id = resources.getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
