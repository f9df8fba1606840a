package app.device2;

import java.util.HashMap;
import java.util.Map;

/** An app's settings for the security engine, as {@link SessionRegistry#register} hands them on. */
public class BaseInfo {
    public String appId;
    public String region;
    public String token;
    public String serviceName;
    public String appSecret;
    public String channel;
    public String extra;
    public String userId;
    public String sdkVersion;
    public int scene;
    public int retryCount;
    public int timeout;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();

    /** The value as the engine takes it: never null. */
    public String normalize(String value) {
        return value == null ? "" : value;
    }
}
