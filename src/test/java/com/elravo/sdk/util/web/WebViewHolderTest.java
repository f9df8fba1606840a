package com.elravo.sdk.util.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elravo.sdk.business.engine.AdContext;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHolderTest {

    @Test
    public void scriptDialogsAreAnsweredSoThePageGoesOn() {
        AdContext.setApplicationContext(RuntimeEnvironment.getApplication());
        WebView view = new WebViewHolder().getWebView();
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        final AtomicBoolean alertClosed = new AtomicBoolean();
        JsResult confirm = new JsResult(result -> { });
        JsPromptResult prompt = new JsPromptResult(result -> { });

        client.onJsAlert(view, "https://a.test/", "hi", new JsResult(result -> alertClosed.set(true)));
        client.onJsConfirm(view, "https://a.test/", "ok?", confirm);
        client.onJsPrompt(view, "https://a.test/", "name?", "", prompt);

        assertTrue(alertClosed.get());
        assertTrue(shadowOf(confirm).wasCancelled());
        assertTrue(shadowOf(prompt).wasCancelled());
    }
}
