package prefs.messaging;

import android.content.SharedPreferences;
import java.util.LinkedHashSet;
import java.util.List;

/** The shared-preferences file the channel handlers write, and its list writers. */
public final class SharedPrefsApi {
    static final String LIST_PREFIX = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu";

    public final SharedPreferences preferences;
    public final ListEncoder listEncoder = new ListEncoder();

    public SharedPrefsApi(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Stores the list as the list prefix followed by its encoding. */
    public Boolean setList(String key, List<?> value) {
        return preferences.edit().putString(key, LIST_PREFIX + listEncoder.encode(value)).commit();
    }

    /** Stores the list's values as a string set. */
    public Boolean setListValues(String key, List<String> value) {
        return preferences.edit().putStringSet(key, new LinkedHashSet<>(value)).commit();
    }
}
