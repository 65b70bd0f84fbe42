package y5;

import java.io.IOException;

/** A failed load: its exception and how many errors in a row so far. */
public final class LoadErrorInfo {
    public final IOException exception;
    public final int errorCount;

    public LoadErrorInfo(IOException exception, int errorCount) {
        this.exception = exception;
        this.errorCount = errorCount;
    }
}
