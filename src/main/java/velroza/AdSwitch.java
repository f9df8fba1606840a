package velroza;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's ad tracking switch, read once: on unless the system's setting limits ad tracking. The register
 * request reports it while the client's sync is pending.
 */
public class AdSwitch {
    public static final LazyFactory<AdSwitch> instance = new LazyFactory<AdSwitch>() {
        @Override
        public AdSwitch create(Object... args) {
            Context context = args.length > 0 && args[0] instanceof Context ? (Context) args[0] : null;
            return new AdSwitch(context == null
                    || Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 0);
        }
    };

    public final boolean enabled;

    public AdSwitch(boolean enabled) {
        this.enabled = enabled;
    }
}
