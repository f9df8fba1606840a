/*
 * Listener that routes one request's outcome to its AdLoader: errors become an AdBidResult passed
 * to onRequestFailed, and successes are stored in the loader's resultMap under requestId before
 * onRequestLoaded is called.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.event.Listener;

import java.util.List;

/**
 * 请求结果回调，存储广告结果
 */
public class RequestCallback<P> implements Listener<P> {
    private final int requestId;
    private final AdLoader loader;

    public RequestCallback(int requestId, AdLoader loader) {
        this.requestId = requestId;
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + requestId + StringLookup.lookup("", "") + errorCode + StringLookup.lookup("", "") + message);
        // requestId fills both the adId and type fields, so resultCode is only rewritten when
        // requestId is 1001.
        loader.onRequestFailed(AdBidResult.create(requestId, requestId, errorCode, message));
    }

    @Override
    public void onSuccess(List<P> list) {
        // Storing first lets the loader read the list when onRequestLoaded runs; other loader
        // types only log, yet are still told the request loaded.
        if (loader instanceof MemoryListStore) {
            ((MemoryListStore) loader).resultMap.put(requestId, list);
        } else if (loader instanceof DiskListStore) {
            ((DiskListStore) loader).resultMap.put(requestId, list);
        } else {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + requestId);
        loader.onRequestLoaded(requestId);
    }
}
