package velroza;

/** Display values read once per process. */
public final class DeviceInfoCache {
    public static volatile String screenResolution;
    public static volatile int densityDpi = -1;

    private DeviceInfoCache() {
    }
}
