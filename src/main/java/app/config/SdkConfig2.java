/*
 * Supplies fixed app settings to a ConfigProvider consumer. Each string getter resolves its value
 * through StringLookup at call time, while the app id and version code are compiled-in constants.
 */
package app.config;

import androidx.annotation.NonNull;

import DeviceInfo.ConfigProvider;
import app.strings.StringLookup;

public class SdkConfig2 implements ConfigProvider {

    @Override
    @NonNull
    public String getAppName() {
        return StringLookup.lookup("", "");
    }

    @Override
    public String getChannel() {
        return StringLookup.lookup("", "");
    }

    @Override
    public String getVersionName() {
        return StringLookup.lookup("", "");
    }

    @Override
    public String getDeviceId() {
        return StringLookup.lookup("", "");
    }

    @Override
    @NonNull
    public String getPackageName() {
        return StringLookup.lookup("", "");
    }

    @Override
    @NonNull
    public String getAppKey() {
        return StringLookup.lookup("", "");
    }

    @Override
    public String getRegion() {
        return StringLookup.lookup("", "");
    }

    /**
     * Unlike the string getters, the numeric values are literals, so they are the same on every
     * call and ignore any lookup tables.
     */
    @Override
    @NonNull
    public int getAppId() {
        return 1038;
    }

    @Override
    @NonNull
    public int getVersionCode() {
        return 1394;
    }

}
