/*
 * Makes sure a resource URL is in ResourceCache, downloading it when it is not yet cached. It
 * returns 0 on success and 1 on failure and reports the same outcome to an optional LoadCallback.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.Logger2;

import java.util.concurrent.Callable;

public class ResourcePreloadTask implements Callable<Integer> {

    private String url;
    private LoadCallback callback;

    public ResourcePreloadTask(String sourceId, String url, LoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with error code 402122 and makes no cache lookup or network
        // call.
        if (url == null) {
            if(callback != null) callback.onFailure(new AdError(402122, StringLookup.get("", ""), null,
                    null));
            return 1;
        }

        // A resource already in the primary cache counts as success without any download.
        boolean isCached = ResourceCache.getInstance().hasPrimary(url);
        Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + isCached);
        if (isCached) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        HttpRequest request = new HttpRequest(url, null);
        HttpRequestTask task = new HttpRequestTask(request);

        try {
            // The download runs through executeWithRetry(3). Only a RequestException thrown from
            // it counts as failure here, and other exceptions leave call() without the callback
            // being told.
            task.executeWithRetry(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }

        if(callback != null) callback.onSuccess();
        return 0;
    }
}
