package app.config3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.teltavio.qtmm.about_cocos.pager.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void settingsResultWithoutCallbackIsIgnored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionHelper.INSTANCE.openAppSettings(splash, 3001, null);

        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    }
}
