// Stand-in for the quick-login HTTPS servers (config, scrip/token, log, page options) and report endpoints on 127.0.0.1:443.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

/**
 * Serves every path over TLS on the loopback interface, port 443, with the key store named by the
 * javax.net.ssl trust-store properties; start and stop do nothing when the server is already in
 * that state. Each request's headers and body are kept per path, overwriting earlier ones. Known
 * paths get JSON with resultCode 103000, the logo path gets the PNG bytes, other paths get status
 * 500, and a body that fails to parse gets status 400.
 */
public final class LoginServer {
    static HttpsServer server;
    public static final Map<String, String> bodies = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, java.util.List<String>>> headers = new ConcurrentHashMap<>();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] pw = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new java.io.FileInputStream(System.getProperty("javax.net.ssl.trustStore")), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", LoginServer::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void answer(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
        String appid = ex.getRequestHeaders().getFirst("appid");
        int status = 200;
        byte[] out;
        try {
            JSONObject r = new JSONObject().put("resultCode", "103000").put("desc", "ok");
            switch (path) {
                case "/unisdk/rs/scripAndTokenForHttpsBx":
                    r.put("token", "tok-" + appid).put("tokenExpiresIn", "600").put("phonescrip", "ps-" + appid)
                            .put("openId", "oid-" + appid).put("securityphone", "138****0000").put("operatortype", "1");
                    break;
                case "/client/uniConfig":
                    r.put("client_valid", "2").put("scripHost", new JSONObject(body).optString("appid") + ".cmpassport.com");
                    break;
                case "/unisdk/getSdkPageOption":
                    r.put("sign", new JSONObject(body).optString("sign"));
                    break;
                case "/gw":
                    r.put("got", body);
                    break;
                case "/logo.png":
                    r = null;
                    break;
                case "/log/logReport":
                case "/loggw/logUpload.do":
                    break;
                case "/v1/report":
                    r = new JSONObject().put("code", 0);
                    break;
                default:
                    status = 500;
            }
            out = r == null ? PNG : r.toString().getBytes("UTF-8");
        } catch (Exception e) {
            status = 400;
            out = e.toString().getBytes("UTF-8");
        }
        headers.put(path, ex.getRequestHeaders());
        bodies.put(path, body);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
