package ads.sdkinit;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.kwad.sdk.api.KsAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app brings the Kuaishou SDK up: its init callback starts the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsAdInitTest {
    @Test
    public void initKsAdInitialisesAndStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.initWithDefaults(app, app, "test", 1, "qtmm", false, true);

        manager.initKsAd("90001");

        assertSame(app, KsAdSDK.getContext());
        assertTrue(KsAdSDK.isStarted());
    }
}
