/*
 * Sends a NameData object to the web side under the key from getKey. Each sendName call builds a
 * new NameData whose name field is filled from EventNames.lookup when the object is created.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.base.BaseEventSender;
import com.kwad.sdk.core.response.base.JsonParsable;

public final class NameSender extends BaseEventSender {
    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    public final void sendName() {
        sendData(new NameData());
    }

    @KsJson
    public static class NameData extends JsonParsable {
        public String name = EventNames.lookup("", "");
    }
}
