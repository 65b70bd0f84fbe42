/*
 * Fills two static maps, keyed by integer install error code, once at class initialization:
 * codeNames gives the constant name and messages gives a readable description. Both are raw
 * HashMaps with boxed Integer keys, so a lookup with a Long or any other key type finds nothing.
 */
package installcodes;

import java.util.HashMap;

/** Install error codes: description and InstallErrorCode constant name. */
public final class InstallErrorMessages {
    public static final HashMap messages = new HashMap();
    public static final HashMap codeNames = new HashMap();

    static {
        put(-2, "ERROR_UNKNOWN", "An unknown error occurred.");
        put(-3, "ERROR_API_NOT_AVAILABLE", "The install API is not available on this device.");
        put(-4, "ERROR_INVALID_REQUEST", "The request is invalid.");
        put(-5, "ERROR_INSTALL_UNAVAILABLE", "The install is unavailable to this user or device.");
        put(-6, "ERROR_INSTALL_NOT_ALLOWED", "The install is not allowed in the current device state.");
        put(-7, "ERROR_DOWNLOAD_NOT_PRESENT", "The install failed because the update was not fully downloaded.");
        put(-8, "ERROR_INSTALL_IN_PROGRESS", "Another install is already in progress.");
        put(-9, "ERROR_PLAY_STORE_NOT_FOUND", "The Play Store app is missing or not the official one.");
        put(-10, "ERROR_APP_NOT_OWNED", "The app is not owned by any user on this device.");
        put(-100, "ERROR_INTERNAL_ERROR", "An internal error happened in the Play Store.");
        // The two success codes get only a name, so messages.get(0) and messages.get(1) return
        // null.
        codeNames.put(0, "NO_ERROR");
        codeNames.put(1, "NO_ERROR_PARTIALLY_ALLOWED");
    }

    /**
     * Keeps both maps in step for each error code; for example put(-8, ...) makes
     * codeNames.get(-8) return "ERROR_INSTALL_IN_PROGRESS".
     */
    private static void put(int code, String name, String message) {
        codeNames.put(code, name);
        messages.put(code, message);
    }
}
