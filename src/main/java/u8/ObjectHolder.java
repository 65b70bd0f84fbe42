package u8;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

/**
 * Holder of one value whose role depends on kind; with a Context in value it serves localized strings
 * (getStringResource). As an action menu's click receiver (m.ActionMenuItemClickListener), value
 * holds the Toolbar.
 */
public final class ObjectHolder implements m.ActionMenuItemClickListener {
    public final int kind;
    public Object value;

    public ObjectHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public ObjectHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The app's string resource named key, in locale (e.g. "zh-CN") when given; null if there is none. */
    public String getStringResource(String key, String locale) {
        Context context = (Context) value;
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
