// Stand-in for the Kuaishou ad SDK's ad-data bridge holder: the ad data sent to a page.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.AdResultData;

import org.json.JSONObject;

public final class AdDataHandler {
    public static final class AdData extends com.kwad.sdk.core.JsonModel {
        private final AdResultData data;

        public AdData(AdResultData data) {
            this.data = data;
        }

        @Override
        public JSONObject toJson() {
            return data.toJson();
        }
    }
}
