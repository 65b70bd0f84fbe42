/*
 * Implementations turn the response stream for a URL into a parsed result.
 */
package v1;

import android.net.Uri;

import java.io.IOException;

import d1.ResponseStream;

/** Parses a loaded response. */
public interface ReaderSource {
    Object readResponseLine(Uri url, ResponseStream responseStream) throws IOException;
}
