/*
 * Helpers for HTTP requests: they build a query string from a map, map a scheme to its default
 * port, test for an HTTP scheme, and give an HTTPS connection its own socket factory. configureSsl
 * builds an SSL context around the nested trust manager. That trust manager checks a server chain
 * against the platform's trusted CAs and then checks the leaf certificate's validity dates. All
 * methods are static and keep no state, so each call to configureSsl builds a new context.
 */
package com.elravo.sdk.common.net.util;

import app.strings.StringLookup;

import com.elravo.sdk.business.config.local.LocalConfigConstants;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络相关工具方法类
 */
public class NetUtil {
    /**
     * Returns an empty string for a null or empty map. Entries with an empty key or value are
     * dropped, and only values are URL-encoded with the given charset. Entries appear in the map's
     * iteration order.
     */
    public static String buildQueryString(Map<String, String> map, Charset charset) throws UnsupportedEncodingException {
        if (map == null || map.isEmpty()) {
            return "";
        }
        int separatorNeeded = 0;
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!StringHelper.isEmpty(key) && !StringHelper.isEmpty(value)) {
                // The flag switches on at the first kept entry, so the separator goes between
                // entries and never before the first; with entries a=1, b empty and c=2, only a
                // and c are written, joined by one separator.
                if (separatorNeeded != 0) {
                    builder.append(StringLookup.lookup("", ""));
                } else {
                    separatorNeeded = 1;
                }
                builder.append(key);
                builder.append(StringLookup.lookup("", ""));
                builder.append(URLEncoder.encode(value, charset.name()));
            }
        }
        return builder.toString();
    }

    /**
     * Returns 80 or 443 for the two recognized schemes and -1 for any other scheme.
     */
    public static int getDefaultPort(String scheme) {
        if (StringHelper.isEqual(scheme, StringLookup.lookup("", ""))) {
            return 80;
        }
        if (StringHelper.isEqual(scheme, StringLookup.lookup("", ""))) {
            return 443;
        }
        return -1;
    }

    /**
     * True when the scheme equals either of the two looked-up names.
     */
    public static boolean isHttpScheme(String scheme) {
        if (StringHelper.isEqual(scheme, StringLookup.lookup("", ""))) {
            return true;
        }
        return StringHelper.isEqual(scheme, StringLookup.lookup("", ""));
    }

    public static void configureSsl(HttpsURLConnection httpsURLConnection) {
        SSLContext sslContext;
        try {
            // Failures while building the context are rethrown as NetErrorException, with code
            // -113 for an unknown protocol and -134 for an init failure, so callers see one
            // exception type.
            sslContext = SSLContext.getInstance(StringLookup.lookup("", ""));
            // Null key managers and a null random source let the defaults apply; only the trust
            // manager is replaced.
            sslContext.init(null, new TrustManager[]{new CertValidityTrustManager()}, null);
        } catch (NoSuchAlgorithmException e) {
            throw new NetErrorException(-113, e);
        } catch (KeyManagementException e) {
            throw new NetErrorException(-134, e);
        }
        // Only debug builds set a hostname verifier, and it defers to the default verifier for
        // each host check.
        if (LocalConfigConstants.DEBUG) {
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        }
        // The factory is set on this one connection, so this must run before the connection is
        // opened for the factory to be used.
        httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    private static class CertValidityTrustManager implements X509TrustManager {
        private CertValidityTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                if (chain == null || chain.length <= 0) {
                    throw new CertificateException("Empty certificate chain");
                }
                // Validate the chain against the platform's trusted CAs
                platformTrustManager().checkServerTrusted(chain, authType);
                // Only the first certificate, the server's own, has its validity dates checked
                // against the current time.
                chain[0].checkValidity();
            } catch (Exception e) {
                throw new CertificateException(StringLookup.lookup("", ""));
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        /**
         * Creates a fresh factory on every check, and initializing it with a null KeyStore loads
         * the platform's default trust store. Returns the first X509 trust manager found, or
         * throws if there is none.
         */
        private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            throw new CertificateException("No default X509TrustManager");
        }
    }
}
