package ads.request;

/** The names that mark each kind of hit that {@link HitReporter} sends. */
public final class ConfigKeys {
    public static final String keyOne = "init";
    public static final String keyTwo = "resume";
    public static final String keyThree = "launch";
    public static final String keyFour = "setup";
    public static final String keyFive = "optional";
    public static final String keySix = "flagged";
    public static final String keySeven = "request";
    public static final String keyEight = "user_action";
    public static final String keyNine = "user_event";
    public static final String keyEleven = "usage_time";
    public static final String keyTwelve = "permission";

    private ConfigKeys() {
    }
}
