package DeviceInfo;

/** The app's fixed identity (name, channel, version, keys) that the application hands out. */
public interface ConfigProvider {
    String getAppName();

    String getChannel();

    String getVersionName();

    String getDeviceId();

    String getPackageName();

    String getAppKey();

    String getRegion();

    int getAppId();

    int getVersionCode();
}
