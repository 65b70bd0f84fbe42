package parsing;

import java.io.IOException;

/** Media data could not be parsed; not worth retrying. */
public final class ParseFailure extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public ParseFailure(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }
}
