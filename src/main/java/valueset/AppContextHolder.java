package valueset;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * The empty value set and bridge of the ad bridges, and a builder of small value sets.
 */
public class AppContextHolder {

    public static final ValueSet EMPTY_VALUES = builders.AppContextHolder.create().build();

    public static final Bridge EMPTY_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int type, ValueSet values, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY_VALUES;
        }
    };

    private final builders.AppContextHolder builder = builders.AppContextHolder.create();

    public static AppContextHolder obtain(int size) {
        return new AppContextHolder();
    }

    public AppContextHolder put(int key, Object value) {
        builder.putObject(key, value);
        return this;
    }

    public ValueSet build() {
        return builder.build();
    }
}
