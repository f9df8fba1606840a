/*
 * Relays one ad instance's callbacks to an AdLoader, tagging each with the adId given at
 * construction. Success and completion map to onChannelSuccess and onChannelComplete, and errors
 * are packed into an AdBidResult passed to onResult.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;

public class CallbackAdapter implements AdInstance.AdCallback, ResultDispatcher {
    private int adId;
    private AdLoader listener;

    public CallbackAdapter(int adId, AdLoader listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onChannelSuccess(adId);
    }

    @Override
    public void onChannelError(int actionType, int responseCode, String redirectUrl) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adId + StringLookup.lookup("", "") + actionType + StringLookup.lookup("", "") + responseCode + StringLookup.lookup("", "") + redirectUrl);
        listener.onResult(AdBidResult.create(adId, actionType, responseCode, redirectUrl));
    }

    @Override
    public void onError(int adId, String cl) {
        // The int argument is passed on as actionType and the string as redirectUrl; the id
        // reported is this adapter's own adId.
        onChannelError(this.adId, adId, cl);
    }

    @Override
    public void onComplete() {
        listener.onChannelComplete(adId);
    }
}
