/*
 * Sends an ExtraEventInfo to the web side through the inherited sendData, under the key from
 * getKey; send passes the object through unchanged.
 */
package com.kwad.components.ad.reward.jsbridge;

import strings.EventNames;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.base.BaseEventSender;
import com.kwad.components.core.webview.tachikoma.model.ExtraEventInfo;

public final class ExtraEventSender extends BaseEventSender {
    @NonNull
    @Override
    public final String getKey() {
        return EventNames.lookup("", "");
    }

    public final void send(ExtraEventInfo info) {
        super.sendData(info);
    }
}
