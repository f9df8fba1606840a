/*
 * Wraps an SSLSocketFactory taken from an SSLContext and, in every createSocket overload,
 * restricts each new socket's enabled protocols to a list fixed once per process by the running
 * SDK level. HttpConnector installs an instance as the HttpsURLConnection default, so connections
 * opened afterwards get their sockets here. If the context cannot be set up, the error is logged,
 * the delegate stays null, and every override returns null instead of throwing.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;

import android.os.Build;

import com.norvabex.sspsdk.log.Logger2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * {@link SSLSocketFactory} that sets the enabled protocols on every socket it creates.
 */

class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Null when SSLContext setup failed in the constructor; every override then returns null
     * instead of delegating.
     */
    private SSLSocketFactory delegate;

    /**
     * Shared by all instances and chosen once when the class loads.
     */
    private static String[] enabledProtocols;

    static {
        // Three names from Android O on, four from Jelly Bean up to before O, two on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enabledProtocols = new String[]{
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            enabledProtocols = new String[]{
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
            };
        } else {
            enabledProtocols = new String[]{
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""),
            };
        }
    }

    public TlsSocketFactory() {
        try {
            // The protocol name comes from StringLookup; an unsupported name throws
            // NoSuchAlgorithmException, which the catch below logs.
            SSLContext sslContext = SSLContext.getInstance(StringLookup.lookup("", ""));
            // default trust managers, so server certificates are verified
            sslContext.init(null, null, new SecureRandom());
            // Assigned only after init succeeds, so any failure leaves delegate null.
            delegate = sslContext.getSocketFactory();
        } catch (Exception error) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), error);
        }
    }

    /**
     * Each name must be supported by the socket, or setEnabledProtocols throws
     * IllegalArgumentException, which propagates out of the calling createSocket.
     */
    private static void enableProtocols(Socket socket) {
        // instanceof is also false for null, so a null from the delegate passes through, and any
        // non-SSL socket keeps its protocols.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            // Layers TLS over an existing socket; with autoClose true, closing the returned socket
            // also closes the given one.
            rsSocket = delegate.createSocket(socket, host, port, autoClose);
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Returns null rather than an empty array when there is no delegate; the supported-suites
        // method below does the same.
        return delegate != null ? delegate.getDefaultCipherSuites() : null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate != null ? delegate.getSupportedCipherSuites() : null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            rsSocket = delegate.createSocket(host, port);
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }

    @Override
    public Socket createSocket(String host,
                               int port,
                               InetAddress localHost,
                               int localPort) throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            rsSocket = delegate.createSocket(host, port, localHost, localPort);
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            rsSocket = delegate.createSocket(host, port);
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }

    @Override
    public Socket createSocket(InetAddress address,
                               int port,
                               InetAddress localAddress,
                               int localPort) throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            rsSocket = delegate.createSocket(address, port, localAddress, localPort);
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket rsSocket = null;
        if (delegate != null) {
            // The socket is unconnected, and its protocols are set now so they already apply when
            // it is connected later.
            rsSocket = delegate.createSocket();
            enableProtocols(rsSocket);
        }
        return rsSocket;
    }
}
