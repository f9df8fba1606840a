/*
 * Sends an EventInfo to the web side through the inherited sendData, under the key returned by
 * getKey; send adds no processing of its own.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.base.BaseEventSender;
import com.kwad.components.core.webview.tachikoma.model.EventInfo;

public final class EventSender extends BaseEventSender {
    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    public final void send(EventInfo info) {
        super.sendData(info);
    }
}
