package com.ixtavio.mobad.activity.webview.bridge;

import static org.junit.Assert.assertTrue;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.activity.webview.WebDataHepler;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeImplTest {
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
    }

    @Test
    public void installWithReportEnabledSucceedsWithoutRegisteredCallback() {
        final AdItemData item = new AdItemData(null, Collections.<MaterialData>singletonList(null), null, 0, 0, 0,
                "pos", null, 0, "req", "", "", "") {
            @Override
            public boolean isInstallReportEnabled() {
                return true;
            }
        };
        WebViewBridgeImpl bridge = new WebViewBridgeImpl(answering(AdSession.class), null);
        bridge.init(null, new WebDataHepler() {
            @Override
            public AdItemData getAdItemData() {
                return item;
            }

            @Override
            public String getPageData() {
                return "";
            }
        }, answering(AdActionManager.class));

        assertTrue(bridge.handleInstall("app.apk"));
    }
}
