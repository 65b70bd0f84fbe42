package d1;

import java.io.IOException;

/** The request is not allowed (cleartext traffic refused). */
public final class NoCacheException extends IOException {
}
