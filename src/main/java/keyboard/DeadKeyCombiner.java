package keyboard;

import android.view.KeyCharacterMap;

/** Joins a dead (combining) key with the next character, e.g. ´ then e gives é. */
public final class DeadKeyCombiner {
    private int pendingAccent;

    /** The character to report for codePoint; an accent alone is kept and reported as typed. */
    public Character combine(int codePoint) {
        char result = (char) codePoint;
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            pendingAccent = pendingAccent != 0 ? KeyCharacterMap.getDeadChar(pendingAccent, accent) : accent;
        } else if (pendingAccent != 0) {
            int combined = KeyCharacterMap.getDeadChar(pendingAccent, codePoint);
            if (combined > 0) {
                result = (char) combined;
            }
            pendingAccent = 0;
        }
        return result;
    }
}
