/*
 * Makes one HTTP exchange over a given Network, so traffic goes through that network rather than
 * the default route, and returns the response body as UTF-8 text. response and error are volatile
 * so that a value AuthRequestTask writes on a worker thread is seen by other threads reading the
 * outcome.
 */
package j4;

import android.net.Network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** China-Mobile bridge: sends a request over the given (cellular) network and keeps the answer. */
public final class AuthBridge {
    public volatile String response;
    public volatile Throwable error;

    public String send(Network network, String url, String method, Map<String, String> headers, String body) throws IOException {
        // Network.openConnection binds the connection to that network.
        HttpURLConnection connection = (HttpURLConnection) network.openConnection(new URL(url));
        try {
            // Exceeding the 10 s connect or read limit throws SocketTimeoutException out of send.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            // A null or empty body sends nothing; doOutput must be set before getOutputStream is
            // called.
            if (body != null && !body.isEmpty()) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // Codes of 400 and above read the error stream, so an error body comes back as text
            // instead of throwing; getErrorStream can be null when there is no body, and then ""
            // is returned.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    in.transferTo(buf);
                }
            }
            return buf.toString("UTF-8");
        } finally {
            // Runs whether the exchange succeeded or threw, releasing the connection.
            connection.disconnect();
        }
    }
}
