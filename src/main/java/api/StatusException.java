package api;

import com.google.android.gms.common.api.Status;

/** Exception carrying a Status; the message is "<code>: <status message>". */
public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
