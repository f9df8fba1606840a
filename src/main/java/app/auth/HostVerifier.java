/*
 * Hostname verification that hands every check to the platform's default HttpsURLConnection
 * verifier; the HttpPoster argument is not used.
 */
package app.auth;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class HostVerifier implements HostnameVerifier {

    HostVerifier(HttpPoster cam) {
    }

    @Override
    public boolean verify(String host, SSLSession sess) {
        HostnameVerifier hv = HttpsURLConnection
                .getDefaultHostnameVerifier();

        return hv.verify(host, sess);
    }

}
