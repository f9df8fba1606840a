package app.settings2;

import app.pagecache.ProviderServiceClient;

/** The local id service's client under the name the id SDK uses: the one {@link RemoteServiceClient} instance. */
public final class LocalServiceClient {
    private LocalServiceClient() {
    }

    public static class SingletonHolder {
        public static final ProviderServiceClient INSTANCE = RemoteServiceClient.ServiceHolder.instance;
    }
}
