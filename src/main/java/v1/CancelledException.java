package v1;

import java.io.IOException;

/** An unexpected failure while loading. */
public final class CancelledException extends IOException {
}
