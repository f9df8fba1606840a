package switches;

/** The app's feature switch, set at start from the saved preference. */
public final class FeatureSwitch {
    public static boolean enabled;

    private FeatureSwitch() {
    }
}
