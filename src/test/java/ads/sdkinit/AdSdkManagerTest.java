package ads.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.listener.AdLoadListener;

/** The app loads its ads through AdSdkManager, which hands each network's entry the app's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkManagerTest {

    private final List<String> events = new ArrayList<>();

    private AdLoadListener<CAdVideoData> videoListener(final CAdVideoData[] out) {
        return new AdLoadListener<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData ad) {
                out[0] = ad;
                events.add("loaded");
            }

            @Override
            public void onAdFail(String msg) {
                events.add("failed");
            }
        };
    }

    private static BaseAdRequestConfig config(int adType) {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().build();
        config.setAdType(adType);
        return config;
    }

    @Test
    public void rewardVideoLoadHandsTheAppAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CAdVideoData[] ad = new CAdVideoData[1];
        // a seven-digit type is scaled down to its four-digit network code (10180 -> 1018, Kuaishou reward)
        AdSdkManager.getInstance().loadRewardVideo(activity, config(10180), videoListener(ad));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", events.toString());
        assertNotNull(ad[0]);
    }

    @Test
    public void unknownRewardTypeFailsAndNoActivityFails() {
        CAdVideoData[] ad = new CAdVideoData[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().loadRewardVideo(activity, config(4242), videoListener(ad));
        AdSdkManager.getInstance().loadRewardVideo(null, config(1018), videoListener(ad));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed, failed]", events.toString());
        assertNull(ad[0]);
    }
}
