/*
 * Parses page data sent from JavaScript and hands it to one registered PageDataListener.
 * handleJsCall parses the payload before checking for a listener, and delivers the result only if
 * a listener is set; onDestroy clears the listener.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.PageData;
import com.kwad.sdk.core.webview.bridge.BridgeCallback;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageDataHandler implements BridgeHandler {
    private PageDataListener pageDataListener;

    public interface PageDataListener {
        void onPageData(PageData pageData);
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    @Override
    public final void onDestroy() {
        this.pageDataListener = null;
    }

    @Override
    public final void handleJsCall(String jsonObject, @NonNull BridgeCallback jsBridgeContext) {
        PageData pageData = new PageData();
        try {
            pageData.parseJson(new JSONObject(jsonObject));
            if (this.pageDataListener != null) {
                this.pageDataListener.onPageData(pageData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setListener(PageDataListener pageDataListener) {
        this.pageDataListener = pageDataListener;
    }
}
