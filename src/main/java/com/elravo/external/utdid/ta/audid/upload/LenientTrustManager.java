/*
 * An X509TrustManager that accepts any client chain and checks server chains with the platform's
 * trust managers. checkServerTrusted creates a TrustManagerFactory, initialises it with a null
 * KeyStore so it uses the default trust store, and passes the chain to each returned manager; any
 * CertificateException from them propagates. A null or empty chain throws
 * IllegalArgumentException. getTrustManagers lazily builds one shared array holding one instance,
 * which SniSocketFactory installs on its socket factory.
 */
package com.elravo.external.utdid.ta.audid.upload;

import app.strings.StringLookup;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class LenientTrustManager  implements X509TrustManager {
    private static TrustManager[] trustManagers = null;
    private static final String TAG = StringLookup.lookup("","");

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length > 0) {

            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    StringLookup.lookup("","")
                );
                tmf.init((KeyStore) null);

                TrustManager[] arrayOfTrustManager = tmf.getTrustManagers();
                // No platform managers means nothing could verify the chain, so the chain is
                // rejected.
                if (arrayOfTrustManager == null || arrayOfTrustManager.length == 0) {
                    throw new CertificateException();
                }

                int trustManagersLen = arrayOfTrustManager.length;

                // Every returned manager must accept the chain; each is cast to X509TrustManager,
                // so a manager of another type would throw ClassCastException.
                for (int i = 0; i < trustManagersLen; i++) {
                    TrustManager trustManager = arrayOfTrustManager[i];
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }

            } catch (NoSuchAlgorithmException e) {
                // Setup failures are rethrown as CertificateException so callers see the same
                // failure type as a rejected chain.
                throw new CertificateException(e);
            } catch (KeyStoreException e) {
                throw new CertificateException(e);
            }
        } else {
            throw new IllegalArgumentException(
                StringLookup.lookup("",""));
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * Synchronized so concurrent first calls create only one array.
     */
    static synchronized TrustManager[] getTrustManagers() {
        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new LenientTrustManager() };
        }

        return trustManagers;
    }
}
