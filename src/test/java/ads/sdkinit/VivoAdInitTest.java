package ads.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app brings the vivo SDK up with its media id and answers the SDK's privacy questions through its controller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoAdInitTest {
    @Test
    public void initVivoAdHandsTheSdkTheMediaIdAndTheAppsAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        // the service name is a hidden string, which this build does not decode
        shadowOf(app).setSystemService("", app.getSystemService(NotificationManager.class));
        final VLocation where = new VLocation(116.4, 39.9);
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.init6(app, app, "test", 1, "qtmm", false, true, new AdAuthCustomerController() {
            @Override
            public String getImei() {
                return "imei-1";
            }

            @Override
            public VLocation getLocation() {
                return where;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }
        });

        manager.initVivoAd(app, "vivo-media");
        shadowOf(Looper.getMainLooper()).idle();

        VivoAdManager sdk = VivoAdManager.getInstance();
        assertTrue(sdk.isInit());
        assertEquals("vivo-media", sdk.getMediaId());
        assertSame(app, sdk.getContext());
        VCustomController controller = sdk.getConfig().getCustomController();
        assertEquals("imei-1", controller.getImei());
        assertSame(where, controller.getLocation());
        assertTrue(controller.isCanUseLocation());
        assertEquals(false, controller.isCanUsePhoneState());
    }
}
