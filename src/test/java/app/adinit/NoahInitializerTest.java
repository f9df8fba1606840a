package app.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.NoahSdk;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.AdEngine;
import com.meltezo.adsdkgroup.hit.UserProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.sdkinit.AdSdkManager;

/** NoahInitializer brings the Noah SDK up with the app's key, and with it the SDK's engine; the SDK reads the user's OAID through the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoahInitializerTest {

    @Test
    public void noahStartsWithTheAppKeyAndReadsTheUsersOaid() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().setUserProperty(new UserProperty.Builder().setOaid("oaid-3").build());
        NoahInitializer.init(app, "noah-key");
        assertTrue(NoahSdk.isInitialized());
        assertEquals("noah-key", NoahSdk.getSdkConfig().getAppKey());
        assertEquals("oaid-3", NoahSdk.getSdkConfig().getOuterSettings().getOAID());
        // the SDK's engine came up on these settings: its config service, device params and stats
        AdContext engine = AdEngine.getAdContext();
        assertTrue(engine.isInitFinish());
        assertSame(engine, AdContext.getInstance());
        assertEquals("oaid-3", engine.getSdkConfig().getOaid());
        assertNotNull(engine.getServerConfig());
        assertNotNull(engine.getLocalConfig());
        assertNotNull(engine.getStatsReporter());
    }
}
