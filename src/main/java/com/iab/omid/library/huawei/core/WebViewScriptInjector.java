/*
 * Builds JavaScript call strings from a function name and arguments and runs them in a WebView.
 * Each public send or fire method picks a looked-up function name and delegates to callScript,
 * which joins a prefix, the name, the arguments rendered by appendArgs and a suffix, then hands
 * the text to executeScript. executeScript loads the text as a URL, posting it to the WebView's
 * handler when called from another looper. sendStrings and loadScript instead load a prebuilt
 * script behind a looked-up prefix on the calling thread, and a null WebView makes callScript call
 * c.a in package d and loadScript return false.
 */
package com.iab.omid.library.huawei.core;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.huawei.adsession.ErrorType;

import org.json.JSONObject;

public class WebViewScriptInjector {

    private static WebViewScriptInjector instance = new WebViewScriptInjector();

    private WebViewScriptInjector() {
        // empty
    }

    public static WebViewScriptInjector getInstance() {
        return instance;
    }

    public void runVoidScript(WebView webView) {
        callScript(webView, StringLookup.lookup("", ""));
    }

    public void sendFloat(WebView webView, float value) {
        callScript(webView, StringLookup.lookup("", ""), value);
    }

    public void sendError(WebView webView, ErrorType errorType, String message) {
        callScript(webView, StringLookup.lookup("", ""), errorType.toString(), message);
    }

    public void sendStrings(WebView webView, String sessionId, String scriptContent) {
        // A null sessionId or empty content loads nothing; otherwise two placeholders in a
        // looked-up template are replaced, each at every occurrence.
        if (sessionId != null && !TextUtils.isEmpty(scriptContent)) {
            loadScript(webView, StringLookup.lookup("", "")
                    .replace(StringLookup.lookup("", ""), sessionId)
                    .replace(StringLookup.lookup("", ""), scriptContent));
        }
    }

    public void sendJson(WebView webView, String type, JSONObject jsonObject) {
        // With no object only the type is passed, so the call has one argument instead of an empty
        // string from a null.
        if (jsonObject != null) {
            callScript(webView, StringLookup.lookup("", ""), type, jsonObject);
        } else {
            callScript(webView, StringLookup.lookup("", ""), type);
        }
    }

    public void sendJsonObjects(WebView webView, String type, JSONObject jsonObject1, JSONObject jsonObject2, JSONObject jsonObject3) {
        callScript(webView, StringLookup.lookup("", ""), type, jsonObject1, jsonObject2, jsonObject3);
    }

    @VisibleForTesting
    void callScript(WebView webView, String functionName, Object... args) {
        if (webView != null) {
            // 128 is only the initial capacity; the builder grows for longer scripts.
            StringBuilder script = new StringBuilder(128);
            script.append(StringLookup.lookup("", "")).append(functionName).append(StringLookup.lookup("", ""));
            appendArgs(script, args);
            script.append(StringLookup.lookup("", ""));
            executeScript(webView, script);
        } else {
            com.iab.omid.library.huawei.d.c.a(StringLookup.lookup("", "") + functionName);
        }
    }

    @VisibleForTesting
    void executeScript(final WebView webView, StringBuilder script) {
        final String scriptContent = script.toString();

        Handler handler = webView.getHandler();
        // When getHandler returns null, or the caller already runs on the view's looper, the
        // script loads directly instead of being posted.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(scriptContent);
                }
            });
        } else {
            webView.loadUrl(scriptContent);
        }
    }

    public void sendJsonObject(WebView webView, JSONObject jsonObject) {
        callScript(webView, StringLookup.lookup("", ""), jsonObject);
    }

    @VisibleForTesting
    void appendArgs(StringBuilder script, Object[] args) {
        // Null or empty args append nothing, giving a call with no arguments.
        if (args != null && args.length > 0) {
            for (Object obj : args) {
                // A null argument becomes an empty quoted string.
                if (obj == null) {
                    script.append('\"');
                    script.append('\"');
                } else if (!(obj instanceof String)) {
                    // Non-strings go in through toString, so a JSONObject inserts its JSON text
                    // and a float such as 0.5 its decimal form.
                    script.append(obj);
                } else {
                    String str = obj.toString();
                    // Strings starting with the looked-up prefix go in raw; any other string is
                    // wrapped in double quotes, so abc becomes "abc".
                    if (str.startsWith(StringLookup.lookup("", ""))) {
                        script.append(str);
                    } else {
                        script.append('\"').append(str).append('\"');
                    }

                }
                script.append(StringLookup.lookup("", ""));
            }

            // Drops the separator appended after the last argument, which relies on that separator
            // being one character long.
            script.setLength(script.length() - 1);
        }
    }

    /**
     * Returns true only when a load was requested; unlike executeScript this never posts to the
     * view's handler.
     */
    public boolean loadScript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(StringLookup.lookup("", "") + script);
            return true;
        }
        return false;
    }

    public void fireEvent(WebView webView) {
        callScript(webView, StringLookup.lookup("", ""));
    }

    public void fireStringEvent(WebView webView, String jsonString) {
        callScript(webView, StringLookup.lookup("", ""), jsonString);
    }

    public void fireJsonEvent(WebView webView, @NonNull JSONObject jsonObject) {
        callScript(webView, StringLookup.lookup("", ""), jsonObject);
    }

    public void sendVoidEvent(WebView webView) {
        callScript(webView, StringLookup.lookup("", ""));
    }

    public void sendStringEvent(WebView webView, String jsonString) {
        callScript(webView, StringLookup.lookup("", ""), jsonString);
    }

}
