package com.ixtavio.mobad.adapter.feed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.mobad.AdLoader;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.template.AdTemplate2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateAdViewTest {
    /** The exposure's ready notice reaches the listener as the ad's show, not as an error. */
    @Test
    public void exposureIsReportedAsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdLoader session = new AdLoader(app, "app", "key", 1, "channel", "region", null);
        MaterialData material = new MaterialData(new com.ixtavio.mobad.b.message.AdInfo2.Builder().build(),
                null, null, null, null, null);
        AdItemData item = new AdItemData(null, Collections.singletonList(material), null, 0, 0, 0, "pos", null, 0,
                "req", null, null, null);
        FrameLayout view = new FrameLayout(app);
        AdTemplate2.TemplateListener[] templateListener = new AdTemplate2.TemplateListener[1];
        AdTemplate2 template = new AdTemplate2() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public int getTemplateType() {
                return 0;
            }

            @Override
            public void setInteractionListener(TemplateListener listener) {
                templateListener[0] = listener;
            }
        };
        AdInfo2[] shown = new AdInfo2[1];
        AdInfo2[] failed = new AdInfo2[1];
        CountDownLatch done = new CountDownLatch(1);
        ItemLogger logger = new ItemLogger() {
            @Override
            public void logPair(PageInfo2 pageInfo, AdInfo2 adInfo) {
            }

            @Override
            public void onShow(AdInfo2 adInfo) {
                shown[0] = adInfo;
                done.countDown();
            }

            @Override
            public void onClick(AdInfo2 adInfo) {
            }

            @Override
            public void onClose(AdInfo2 adInfo) {
            }

            @Override
            public void onError(AdInfo2 adInfo) {
                failed[0] = adInfo;
                done.countDown();
            }
        };
        TemplateAdView ad = new TemplateAdView(session, item, material, "tag",
                new AdEventHandler(session, "pos", null), template, logger, null, "pos");

        ((AdViewHandler) templateListener[0]).pause();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(ad, shown[0]);
        assertNull(failed[0]);
    }
}
