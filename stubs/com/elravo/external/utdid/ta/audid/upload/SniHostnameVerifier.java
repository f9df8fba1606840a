// Stand-in for the device-id SDK's host check for SNI uploads (vendor SDK not served): the certificate must match the host that was asked for.
package com.elravo.external.utdid.ta.audid.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SniHostnameVerifier implements HostnameVerifier {

    private final String host;

    public SniHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
