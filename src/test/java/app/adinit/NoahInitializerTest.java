package app.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elravo.api.NoahSdk;
import com.meltezo.adsdkgroup.hit.UserProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.sdkinit.AdSdkManager;

/** NoahInitializer brings the Noah SDK up with the app's key; the SDK reads the user's OAID through the app's settings. */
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
    }
}
