package app.adinit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;

import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.norvabex.sspsdk.ad.SdkSettings;
import com.vivo.mobilead.model.VLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.sdkinit.AdSdkManager;

/** The Qy SDK reads the user's location from the app's controller, whose VLocation holds longitude first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QyLocationTest {
    @Test
    public void qyGetsTheControllersLongitudeNotItsLatitude() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        AdSdkManager.getInstance().init6(app, app, "test", 1, "qtmm", false, true, new AdAuthCustomerController() {
            @Override
            public VLocation getLocation() {
                return new VLocation(116.4, 39.9);
            }
        });

        QySdkInitializer.init(app, "qy-app", "qtmm");

        assertEquals("116.4", SdkSettings.getLongitude());
    }
}
