package com.elravo.adn.huichuan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;

import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    @Test
    public void operatorComesFromTheSubscriberIdsNetworkCode() {
        Application app = RuntimeEnvironment.getApplication();
        final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // the service's name is a hidden string: every name asked for gets the telephony service
        new SdkConfig2.SdkConfigBuilder().setAppContext(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return tm;
            }
        }).init();
        NoahSdk.init(app, new NoahSdkConfig.Builder().setAppKey("key").setOuterSettings(new NoahSdkConfig.NoahOuterSettings() {
            @Override
            public String getSubscriberId(TelephonyManager telephonyManager) {
                return "460001234567890";
            }
        }).build(), null);
        // the operators' names are hidden strings (empty here), so the network code comes back as it is
        assertEquals("46000", DeviceInfo.getOperatorName());
    }
}
