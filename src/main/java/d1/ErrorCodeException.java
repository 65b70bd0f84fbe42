package d1;

import java.io.IOException;

/** Data source failure with a playback error code (2008: read position out of range). */
public class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        this.errorCode = errorCode;
    }
}
