package velroza;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The extra device values sent with the first sync: maker, device and hardware names. */
public final class ExtraDataProvider {
    private ExtraDataProvider() {
    }

    public static Map<String, String> collect(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("device", Build.DEVICE);
        values.put("hardware", Build.HARDWARE);
        return values;
    }
}
