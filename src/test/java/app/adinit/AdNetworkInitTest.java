package app.adinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meltezo.adsdkgroup.hit.UserProperty;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.log.AppContext;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.sdkinit.AdSdkManager;

/** The app's initializers bring the Qy and Sigmob SDKs up with the app's ids and the user's identifiers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkInitTest {

    @Test
    public void qyStartsWithTheAppIdInTheSdksOwnSettings() {
        Application app = RuntimeEnvironment.getApplication();
        QySdkInitializer.init(app, "qy-app", "qtmm");
        assertEquals("qy-app", SdkSettings.getAppId());
        assertSame(app, AppContext.getContext());
    }

    @Test
    public void sigmobReadsTheUsersOaidThroughTheAppsController() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().setUserProperty(new UserProperty.Builder().setOaid("oaid-7").build());
        SigmobInitializer.init(app, "sig-id", "sig-key");
        WindAdOptions options = WindAds.sharedAds().getOptions();
        assertEquals("sig-id", options.getAppId());
        assertEquals("oaid-7", options.getCustomController().getDevOaid());
    }
}
