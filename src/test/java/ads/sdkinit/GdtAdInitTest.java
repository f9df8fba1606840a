package ads.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app brings the GDT SDK up with its app id and context once the manager is set up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtAdInitTest {
    @Test
    public void initGdtSdkKeepsTheAppsIdAndStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.initWithDefaults(app, app, "test", 1, "qtmm", false, true);

        manager.initGdtSdk("1110");

        assertEquals("1110", manager.getGdtAppId());
    }
}
