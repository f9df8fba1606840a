package elmetix;

/** Whether the start-up flow is on; the splash and the initializers read and reset it. */
public final class PrefFlag {
    public static boolean isActive;
    private static boolean enabled;

    private PrefFlag() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
