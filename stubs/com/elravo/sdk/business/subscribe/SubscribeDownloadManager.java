// Stand-in for the Noah SDK's app-subscribe manager (vendor SDK not served): a page's subscribe request is
// parsed and kept in the SDK's subscribe storage.
package com.elravo.sdk.business.subscribe;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.subscribe.helper.SubscribeStorage;
import com.elravo.sdk.business.subscribe.utils.SubscribeEventParser;

import org.json.JSONObject;

public final class SubscribeDownloadManager {
    public static final SubscribeDownloadManager INSTANCE = new SubscribeDownloadManager();

    private SubscribeDownloadManager() {
    }

    public void onReceiveSubScribeRequest(JSONObject request) {
        new SubscribeStorage(AdContext.getInstance()).saveEvent(SubscribeEventParser.parseSubscribeEvent(request));
    }
}
