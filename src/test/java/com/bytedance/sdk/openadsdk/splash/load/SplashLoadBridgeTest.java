package com.bytedance.sdk.openadsdk.splash.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A splash load as the app's ad loader makes it, through the SDK's splash load and splash ad bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashLoadBridgeTest {
    private final List<String> events = new ArrayList<>();
    private final List<CSJSplashAd> loaded = new ArrayList<>();
    private Application app;

    private final TTAdNative.CSJSplashAdListener listener = new TTAdNative.CSJSplashAdListener() {
        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
            events.add("load");
            loaded.add(ad);
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            events.add("fail " + error.getCode());
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            events.add("render");
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            events.add("renderFail");
        }
    };

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("5000000").appName("qtmm").build());
    }

    @Test
    public void splashLoadsRendersShowsAndCloses() {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(app);
        adNative.loadSplashAd(new AdSlot.Builder().setCodeId("887000000").setAdCount(1).build(), listener, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load", "render"), events);

        events.clear();
        CSJSplashAd ad = loaded.get(0);
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd shown) {
                events.add("show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd clicked) {
                events.add("click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd closed, int closeType) {
                events.add("close " + closeType);
            }
        });
        FrameLayout container = new FrameLayout(app);
        ad.showSplashView(container);
        assertEquals(List.of("show", "close 1"), events);
        assertSame(ad.getSplashView(), container.getChildAt(0));
    }

    @Test
    public void splashWithoutCodeIdFailsWithItsError() {
        TTAdSdk.getAdManager().createAdNative(app)
                .loadSplashAd(new AdSlot.Builder().setCodeId("").build(), listener, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail 40006"), events);
    }
}
