/*
 * Receives calls from page script. Each @JavascriptInterface method parses its string argument as
 * a JSON object, wraps it in a JsMessage and forwards it to the listener method of the same name
 * with a 2 suffix. A call made while no listener is set is dropped. Parse failures are logged and
 * not returned to the page. The listener is the only state, and the hosting web view sets and
 * clears it.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.strings.StringLookup;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Null before setListener and after the host clears it, and each entry point checks for that.
     */
    private Listener listener;

    /**
     * These methods are called on the thread that WebView uses for JavaScript interface calls, not
     * the UI thread. Implementations that touch views or the player must switch threads.
     */
    public interface Listener {
        void setVideoState2(JsMessage jsMessage);

        void sendTrack2(JsMessage jsMessage);

        void closeWebview2(JsMessage jsMessage);

        void requestVideoCallback2(JsMessage jsMessage);

        void registerVisibilityStateChange2(JsMessage jsMessage);

        void getAdsData2(JsMessage jsMessage);

        void adsConvert2(JsMessage jsMessage);

        void registerVideoStateChange2(JsMessage jsMessage);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getAdsData(String message) {
        // Catches every Exception, not just JSONException. A runtime failure inside getAdsData2 is
        // therefore logged here, while the other entry points let such failures escape.
        try {
            if (listener != null) {
                listener.getAdsData2(new JsMessage(new JSONObject(message)));
            }
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String message) {
        try {
            // Parsing happens only when a listener exists, so malformed input is not even logged
            // while none is set.
            if (listener != null) {
                listener.requestVideoCallback2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String message) {
        try {
            if (listener != null) {
                listener.registerVideoStateChange2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String message) {
        try {
            if (listener != null) {
                listener.registerVisibilityStateChange2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String message) {
    }

    @JavascriptInterface
    public void setVideoState(String message) {
        try {
            if (listener != null) {
                listener.setVideoState2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String message) {
        try {
            if (listener != null) {
                listener.closeWebview2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String message) {
        try {
            if (listener != null) {
                listener.sendTrack2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String message) {
        try {
            if (listener != null) {
                listener.adsConvert2(new JsMessage(new JSONObject(message)));
            }
        } catch (JSONException e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
}
