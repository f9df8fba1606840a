package com.bytedance.sdk.openadsdk.splash.bridge;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The SDK's splash card events reach the app's card listener. */
public class SplashCardBridgeTest {

    @Test
    public void cardReadyClickAndCloseReachTheListener() {
        final List<String> events = new ArrayList<>();
        SplashCardBridge bridge = new SplashCardBridge(new CSJSplashAd.SplashCardListener() {
            @Override
            public void onSplashCardReadyToShow(CSJSplashAd ad) {
                events.add("ready");
            }

            @Override
            public void onSplashCardClick() {
                events.add("click");
            }

            @Override
            public void onSplashCardClose() {
                events.add("close");
            }
        });
        bridge.call(112101, builders.AppContextHolder.create().build(), Void.class);
        bridge.call(112102, builders.AppContextHolder.create().build(), Void.class);
        bridge.call(112103, builders.AppContextHolder.create().build(), Void.class);
        assertEquals(List.of("ready", "click", "close"), events);
    }
}
