/*
 * Entry points that make sure the device-id provider is set up on the application instance before
 * the id is read. initAll reads it synchronously, and requestDeviceId delivers it through a
 * callback.
 */
package app.sdk.init;

import com.android.base.application.BaseApp;
import com.android.base.helper.Logger2;

import app.strings.StringLookup;
import app.util2.Callback2;

public class SdkInitializer {

    public static void initAll() {
        Logger2.log(StringLookup.lookup("", ""));
    	DeviceIdHelper.init(BaseApp.instance());
    	DeviceIdHelper.getDeviceId(BaseApp.instance());
    }

    public static void requestDeviceId(final Callback2<String> callback) {
        DeviceIdHelper.init(BaseApp.instance());
        DeviceIdHelper.fetchDeviceId(BaseApp.instance(), callback);
    }
}
