package cytevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ad.listener.AdLoadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's native-ad loader asks the Kuaishou SDK for ads and hands them out one load at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdManagerTest {
    private static final class Recorder implements AdLoadListener<CAdData> {
        final List<CAdData> ads = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void onAdLoad(CAdData ad) {
            ads.add(ad);
        }

        @Override
        public void onAdFail(String msg) {
            failures.add(msg);
        }
    }

    @Test
    public void aLoadHandsOutOneAdAndKeepsTheRestForTheNextLoad() {
        BaseAdRequestConfig config = new BaseAdRequestConfig();
        config.setPosId("5001");
        config.setAdCount(2);
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        NativeAdManager.getInstance().loadNativeAd(config, first);
        NativeAdManager.getInstance().loadNativeAd(config, second);

        assertEquals(1, first.ads.size());
        assertTrue(first.ads.get(0).getAdEntity() instanceof KsNativeAd);
        assertEquals(1, second.ads.size());
        assertNotNull(second.ads.get(0).getAdEntity());
        assertTrue(first.failures.isEmpty() && second.failures.isEmpty());
    }

    @Test
    public void aSlotWithoutAnIdFails() {
        BaseAdRequestConfig config = new BaseAdRequestConfig();
        config.setPosId("");
        Recorder recorder = new Recorder();

        NativeAdManager.getInstance().loadNativeAd(config, recorder);

        assertTrue(recorder.ads.isEmpty());
        assertEquals(1, recorder.failures.size());
    }
}
