package com.ixtavio.mobad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.ixtavio.mobad.cache.AdConfig3;
import com.ixtavio.mobad.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.sdkinit.AdSdkManager;

/** The app's MobAd init reaches MobAdManager2, which hands out an ad session only once the SDK config is ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobAdManager2Test {
    @Test
    public void appInitBringsUpMobAdManager2AndSessionsWaitForTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        AdSdkManager.getInstance().init6(app, app, "test", 1, "qtmm", false, true, null);
        AdSdkManager.getInstance().initMobAd("mob-app");

        assertNull(MobAdManager2.getInstance().create(app));

        ConfigManager.getConfigHolder().setConfig(new AdConfig3.AdConfigBuilder()
                .setAppId("mob-app").setAppKey("key").setVersionCode(1).build(), "token", null);
        try {
            assertTrue(MobAdManager2.getInstance().create(app) instanceof AdLoader);
        } finally {
            ConfigManager.getConfigHolder().clear();
        }
    }
}
