package velroza;

import javax.net.ssl.SSLSocketFactory;

/** The client's connection settings. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The TLS settings of the client's requests: the socket factory to use, if any. */
    public static class AdSdkConfig {
        private final SSLSocketFactory sslSocketFactory;

        public AdSdkConfig(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
        }

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }
    }
}
