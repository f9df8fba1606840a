package settings;

/** The stored switch that the SDK initializer copies from the preferences after start-up. */
public final class PrefFlag {
    public static boolean enabled;

    private PrefFlag() {
    }
}
