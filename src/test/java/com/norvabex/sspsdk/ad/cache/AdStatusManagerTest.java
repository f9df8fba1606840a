package com.norvabex.sspsdk.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.norvabex.sspsdk.download.PlayStatistics;
import com.norvabex.sspsdk.log.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A download ad whose app is already installed is reported installed; any other is marked for loading. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdStatusManagerTest {

    private static PlayStatistics download(String packageName) {
        return new PlayStatistics.Builder().setUrl("https://example.com/app.apk").setToken(packageName).build();
    }

    @Test
    public void installedAppIsReportedInstalledAndOthersAreMarkedForLoading() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, null);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdStatusManager manager = AdStatusManager.getInstance();

        PlayStatistics present = download("com.example.installed");
        assertEquals(7, manager.requestLoad(present));
        assertNotEquals(9, present.getQuality());

        PlayStatistics absent = download("com.example.absent");
        assertNotEquals(7, manager.requestLoad(absent));
        assertEquals(9, absent.getQuality());
    }
}
