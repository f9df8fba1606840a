// Stand-in for the Noah SDK's ADN fetch parameters: what AdnAdBase hands an ADN's fetchAd, and its callback.
package com.elravo.sdk.business.adn;

import android.content.Context;

import com.elravo.api.AdError;

import java.util.List;

public final class AdnFetchHelper {
    private AdnFetchHelper() {
    }

    public static class FetchListener<T> {
        public Context context;
        public int sortOrder;
        public boolean useRerankCache;
        public boolean onlyRequestCache;
        /** How many ads one request asks for (the engine sets no other count). */
        public int adCount = 1;
        public FetchCallback<T> callback;
    }

    /** The callers name the error event onError and onAdError: each hands on to the other. */
    public interface FetchCallback<T> {
        default void onRequestAd() {
        }

        void onAdLoaded(List<T> ads);

        default void onError(AdError error) {
            onAdError(error);
        }

        default void onAdError(AdError error) {
            onError(error);
        }
    }
}
