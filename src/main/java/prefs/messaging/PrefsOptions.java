package prefs.messaging;

import java.util.Arrays;
import java.util.List;

/** Preferences options: file name and flag; sent as [name, flag]. */
public final class PrefsOptions {
    public final String name;
    public final Boolean flag;

    public PrefsOptions(String name, Boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public List<Object> toList() {
        return Arrays.asList(name, flag);
    }
}
