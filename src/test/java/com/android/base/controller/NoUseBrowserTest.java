package com.android.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoUseBrowserTest {

    public static class Page extends NoUseBrowser {
        @Override
        protected String getUrl() {
            return "https://example.com/page";
        }
    }

    /** Once a page is loaded and its progress reaches 100, the browser settles instead of loading it again and again. */
    @Test
    public void finishedPageIsNotLoadedAgain() throws Exception {
        NavigatorTest.Host host = Robolectric.buildActivity(NavigatorTest.Host.class).setup().get();
        Page page = new Page();
        page.url = "https://example.com/start";
        host.navigator.addTo(page, android.R.id.content);
        host.getSupportFragmentManager().executePendingTransactions();

        shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks();
        page.webView.loadUrl(page.url);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 20 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }

        assertTrue(looper.isIdle());
        assertEquals("https://example.com/page", page.webView.getUrl());
    }
}
