// Stand-in for the Tanx ad SDK's feed ad loader (vendor SDK not served): loads feed ads, takes bid results.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {

    interface ITanxRequestListener<T> {
        void onError(TanxError error);

        void onSuccess(List<T> ads);

        void onTimeOut();
    }

    void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener);

    void biddingResult(List<ITanxAdBidding> ads, ITanxAdLoader.OnBiddingListener<ITanxAdBidding> listener);
}
