package app.sdk;

import android.content.SharedPreferences;

/** Preference editor whose string keys are hashed like IdInfoBase's; as a DI handle, source gives the context module. */
public final class EditorHandle {
    public final SharedPreferences.Editor editor;
    public Object source;

    public EditorHandle(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public void putString(String key, String value) {
        editor.putString(IdFetcherBase.hash(key), value);
    }

    public void remove(String key) {
        editor.remove(IdFetcherBase.hash(key));
    }

    public void apply() {
        editor.apply();
    }

    public boolean commit() {
        return editor.commit();
    }
}
