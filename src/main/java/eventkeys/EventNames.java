package eventkeys;

/** The app key, channel id and device id that an event report carries. */
public final class EventNames {
    public static String appKey = "";
    public static String channelId = "";
    public static String deviceId = "";

    private EventNames() {
    }
}
