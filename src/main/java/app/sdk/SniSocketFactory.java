package app.sdk;

import android.net.Network;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;

/** For a connection made to an IP: the TLS layer is opened for the Host header's name (SNI). */
public final class SniSocketFactory extends TlsSocketFactory {
    final String peerHost;

    public SniSocketFactory(HttpsURLConnection connection, Network network, RequestParams params) {
        super(HttpsURLConnection.getDefaultSSLSocketFactory(), params);
        peerHost = connection.getRequestProperty("Host");
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return super.createSocket(s, peerHost == null ? host : peerHost, port, autoClose);
    }
}
