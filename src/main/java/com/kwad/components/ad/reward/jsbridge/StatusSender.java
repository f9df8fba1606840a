/*
 * Sends a boolean status to the web side as an integer in StatusData under the key from getKey.
 * sendStatus maps true to 1 and false to 0, so sendStatus(true) sends status 1.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.base.BaseEventSender;
import com.kwad.sdk.core.response.base.JsonParsable;

public final class StatusSender extends BaseEventSender {
    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    public final void sendStatus(boolean value) {
        StatusData statusData = new StatusData();
        statusData.status = value ? 1 : 0;
        sendData(statusData);
    }

    @KsJson
    public static class StatusData extends JsonParsable {
        public int status;
    }
}
