// Stand-in for the Noah SDK's ADN node interface (AdnAdBase implements it): what the engine asks an ADN node.
package com.elravo.sdk.business.adn;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.CacheHandler;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.fetchad.AdLoadListener;

import com.elravo.sdk.business.bidding.EmptyBidResult;
import com.elravo.sdk.business.bidding.PriceCallback;
import com.elravo.sdk.business.fetchad.DemandAdListener;

import java.util.List;
import java.util.Map;

public interface AdNetworkNode {
    AdnConfig getAdnInfo();

    void loadAd(AdLoadListener callback);

    void retryLoadAd();

    void onAbort(int startHour);

    boolean isValid();

    boolean canFillAdAtOnce();

    int getStatus();

    double getPrice();

    BidInfo getPriceInfo();

    BaseAdAdapter getAdAdapter();

    List<BaseAdAdapter> getAdAdapters();

    boolean isReadyForShow(BaseAdAdapter adapter);

    void sendWinNotification(BaseAdAdapter adapter, int receivePrice);

    void sendLossNotification(BaseAdAdapter adapter, int secondPrice, int lossReason);

    void recycleRerankAd(BaseAdAdapter adapter, Map<String, String> extras);

    void attachRecyleService(CacheHandler service);

    void queryRewards(IRewardsQueryCallback callback);

    DownloadApkInfo getDownloadApkInfo(BaseAdAdapter adapter);

    void fetchDownloadApkInfo(BaseAdAdapter adapter, IFetchDownloadApkInfoCallback callback);

    int getApkDownloadStatus(BaseAdAdapter adapter);

    void setDownloadConfirmListener(BaseAdAdapter adapter, IDownloadConfirmListener listener);

    void fetchPrice(PriceCallback callback);

    void loadDemandAd(DemandAdListener callback, Map<String, String> extras);

    void notifyBid(EmptyBidResult result);
}
