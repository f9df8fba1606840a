/*
 * Wraps an existing plain socket in TLS, using the stored host name for SNI and for hostname
 * verification. Only the layered createSocket overload builds a socket; the other overloads return
 * null and the cipher suite lists are empty. That overload takes the platform's
 * SSLCertificateSocketFactory, installs LenientTrustManager, opens or wraps the socket depending
 * on API level, enables every supported protocol, sets SNI and then checks the session.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.utils.Logger2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A {@link SSLSocketFactory} that uses the given host name for
 * <a href="https://en.wikipedia.org/wiki/Server_Name_Indication">SNI</a> and checks the
 * resulting session with the default {@link HostnameVerifier}.
 */
class SniSocketFactory extends SSLSocketFactory {
    /**
     * Used for SNI and verification in place of the host argument passed to createSocket.
     */
    private String hostName;
    /**
     * Cached reflective setter, used only below API 17 and looked up on first use.
     */
    private Method cachedSetHostname = null;
    private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Creates a new {@link SSLSocketFactory} using the given host name as <a
     * href="https://en.wikipedia.org/wiki/Server_Name_Indication">SNI</a>.
     *
     * @param hostName The host name that is used for SNI.
     */
    public SniSocketFactory(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket() {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Logger2.debug("",
            StringLookup.lookup("",""), hostName,
            StringLookup.lookup("",""), host,
            StringLookup.lookup("",""), port,
            StringLookup.lookup("",""), autoClose);

        // A handshake timeout of 0 means no timeout for sockets from this factory.
        SSLCertificateSocketFactory factory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        TrustManager[] lenientTrustManager = LenientTrustManager.getTrustManagers();
        factory.setTrustManagers(lenientTrustManager);

        SSLSocket ssl;

        Logger2.log("", StringLookup.lookup("",""));

        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 23 the existing socket is not layered: its remote address is read, the socket
        // is closed if autoClose is set, and a new TLS connection goes to the same address and
        // port. From 23 the existing socket is wrapped and closed along with the TLS socket.
        if (sdkVersion < 23) {
            InetAddress inetAddress = s.getInetAddress();
            if (autoClose) {
                s.close();
            }
            ssl = (SSLSocket) factory.createSocket(inetAddress, port);
        } else {
            ssl = (SSLSocket) factory.createSocket(s, hostName, port, true);
        }

        Logger2.log("", StringLookup.lookup("",""));

        // Enables every protocol the socket supports, not only the defaults.
        ssl.setEnabledProtocols(ssl.getSupportedProtocols());

        // API 17 added SSLCertificateSocketFactory.setHostname; older versions use a reflective
        // call, and if that fails the error is only logged and the connection continues without
        // SNI.
        if (sdkVersion >= 17) {
            factory.setHostname(ssl, hostName);
        } else {
            try {
                if (cachedSetHostname == null) {
                    Class<? extends Socket> socketClass = ssl.getClass();
                    cachedSetHostname = socketClass.getMethod(
                        StringLookup.lookup("",""), new Class[] {String.class});
                    cachedSetHostname.setAccessible(true);
                }
                cachedSetHostname.invoke(ssl, hostName);
            } catch (Exception e) {
                Logger2.log("",
                    StringLookup.lookup("",""), e);
            }
        }

        // getSession starts the handshake if it has not run; a failed handshake gives an invalid
        // session, which the verifier rejects.
        SSLSession session = ssl.getSession();
        // Checked against hostName rather than the host argument, so the certificate must match
        // the SNI name.
        if (!hostnameVerifier.verify(hostName, session)) {
            throw new SSLPeerUnverifiedException(
                StringLookup.lookup("","")+ hostName);
        }

        Logger2.debug("", StringLookup.lookup("",""), session.getPeerHost());
        return ssl;

    }

    /**
     * False when either host name is empty, so two factories with empty names never compare equal;
     * otherwise equal names mean equal factories.
     */
    @Override
    public boolean equals(Object obj) {
        if (TextUtils.isEmpty(hostName) || !(obj instanceof SniSocketFactory)) {
            return false;
        } else {
            if (TextUtils.isEmpty(((SniSocketFactory) obj).hostName)) {
                return false;
            }

            return hostName.equals(((SniSocketFactory) obj).hostName);
        }
    }
}
