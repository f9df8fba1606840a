package app.device2;

/** Whether the engine's security check runs: the stand-in engine runs none. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
