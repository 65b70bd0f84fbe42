/*
 * Wraps a Play Services Status for install errors. An existing Status passes through unchanged,
 * while an int code gets a Status whose message embeds the code and a description looked up from
 * InstallErrorMessages.
 */
package app.install;

import com.google.android.gms.common.api.Status;

import api.StatusException;

import io.flutter.view.ArgumentChecks;

import java.util.HashMap;
import java.util.Locale;

import installcodes.InstallErrorMessages;

public final class InstallErrorException extends StatusException {
    public InstallErrorException(Status status) {
        super(status);
    }

    public InstallErrorException(int errorCode) {
        super(
                new Status(
                        errorCode,
                        String.format(
                                Locale.getDefault(),
                                "Install Error(%d): %s",
                                Integer.valueOf(errorCode),
                                describe(errorCode)
                        ),
                        null,
                        null
                )
        );
        // The check runs after super because Java requires the super call first, so the Status for
        // code 0 is built before it is rejected.
        if (errorCode == 0) {
            ArgumentChecks.throwIllegalArgument("errorCode should not be 0.");
            throw null;
        }
    }

    // Message plus a link to the error code's documentation, or "" for unknown codes.
    private static String describe(int errorCode) {
        HashMap messages = InstallErrorMessages.messages;
        HashMap codeNames;
        // Both maps must hold the code; a code present in only one of them gives an empty
        // description, e.g. "Install Error(7): ".
        if (messages.containsKey(errorCode) && (codeNames = InstallErrorMessages.codeNames).containsKey(errorCode)) {
            return (String) messages.get(errorCode)
                    + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#"
                    + (String) codeNames.get(errorCode) + ")";
        }
        return "";
    }
}
