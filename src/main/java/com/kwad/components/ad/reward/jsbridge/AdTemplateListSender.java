/*
 * Pushes a list of ad templates to the web side. sendTemplateList wraps the list in a new
 * AdResultData, then in an AdDataHandler.AdData, and hands it to the inherited sendData under the
 * key from getKey.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jshandler.AdDataHandler;
import com.kwad.components.core.webview.tachikoma.base.BaseEventSender;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public final class AdTemplateListSender extends BaseEventSender {
    public final void sendTemplateList(@NonNull List<AdTemplate> list) {
        AdResultData data = new AdResultData();
        data.setAdTemplateList(list);
        sendData(new AdDataHandler.AdData(data));
    }

    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }
}
