package app.settings2;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.pagecache.PageCache;

/** The id cache of the local id service: missing values are asked of {@link RemoteServiceClient}. */
public class DeviceIdProvider extends PageCache {
    public String logTag;

    public HashMap<String, String> queryProvider(Context context, List<String> keys) {
        return getIdentifiers(context, keys);
    }

    @Override
    public void fetchRemote(Context context, List<String> keys, boolean noCache) {
        RemoteServiceClient.ServiceHolder.instance.connectAndSend(context, keys, noCache);
    }

    public void initialize(Context context, String key, String value) {
        put(context, key, value);
    }

    public boolean isEnabled(String key) {
        return isFresh(key);
    }

    public Boolean query(String key) {
        return isCached(key);
    }

    public static class SingletonHolder {
        public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    }

    /** The same instance under the name the service client uses. */
    public static class Holder {
        public static final DeviceIdProvider instance = SingletonHolder.INSTANCE;
    }
}
