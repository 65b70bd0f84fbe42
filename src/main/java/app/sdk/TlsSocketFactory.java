/*
 * Wraps another SSLSocketFactory so that each socket it creates allows only TLSv1.2 and TLSv1.3.
 * Every createSocket overload delegates and then passes the result through tls(), and cipher-suite
 * queries go straight to the delegate. Subclasses such as SniSocketFactory override createSocket
 * to change the host before this filtering.
 */
package app.sdk;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** The login requests' TLS socket factory: the given one limited to TLSv1.2/1.3. */
public class TlsSocketFactory extends SSLSocketFactory {
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate, RequestParams params) {
        this.delegate = delegate;
    }

    Socket tls(Socket socket) {
        // A socket that is not an SSLSocket passes through unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Keeps only those of the two versions that the socket supports; e.g. support for
            // TLSv1, TLSv1.1 and TLSv1.2 leaves just TLSv1.2.
            ssl.setEnabledProtocols(Arrays.stream(ssl.getSupportedProtocols()).filter(p -> p.equals("TLSv1.2") || p.equals("TLSv1.3")).toArray(String[]::new));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered overload for TLS over an existing connection; SniSocketFactory overrides it to
        // swap in the Host name.
        return tls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return tls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return tls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return tls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return tls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
