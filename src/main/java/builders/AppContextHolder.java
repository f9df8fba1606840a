package builders;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the value sets that the ad bridges hand to each other: values under int keys.
 */
public class AppContextHolder {

    private final Map<Integer, Object> values = new HashMap<>();

    public static AppContextHolder create() {
        return new AppContextHolder();
    }

    public AppContextHolder putObject(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public AppContextHolder putInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public AppContextHolder putBoolean(int key, boolean value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new Values(values);
    }

    private static final class Values implements ValueSet {
        private final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = new HashMap<>(values);
        }

        @Override
        public int intValue(int key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        @Override
        public boolean booleanValue(int key) {
            Object v = values.get(key);
            return v instanceof Boolean && (Boolean) v;
        }

        @Override
        public String stringValue(int key) {
            Object v = values.get(key);
            return v instanceof String ? (String) v : null;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object v = values.get(key);
            return type.isInstance(v) ? type.cast(v) : null;
        }

        @Override
        public boolean containsKey(int key) {
            return values.containsKey(key);
        }

        @Override
        public int size() {
            return values.size();
        }
    }
}
