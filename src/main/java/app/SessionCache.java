package app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCache {

    private Map<String, Object> store = new ConcurrentHashMap<>();


    private static final class Holder {
        private static final SessionCache instance = new SessionCache();
    }

    public static SessionCache getInstance() {
        return Holder.instance;
    }

    public Boolean getBoolean(String key) {
        if (key == null || key.length() == 0) {
            return Boolean.valueOf(false);
        } else {
            if (store.containsKey(key)) {
                try {
                    return (Boolean) store.get(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.valueOf(false);
                }
            }

            return Boolean.valueOf(false);
        }
    }


    public <V> V get(String key) {
        try {
            return (V) store.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, Object value) {
        if (key != null && key.length() > 0 && value != null) {
            this.store.put(key, value);
        }
    }

    public void set(String key, Object value) {
        if (key != null && value != null) {
            this.store.put(key, value);
        }
    }


    private SessionCache() {
    }
}
