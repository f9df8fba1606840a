/*
 * Defines the base for one fetch node that loads ads for an AdTask from a list of ad network
 * configs and reports back to a FetchAdRequest. Subclasses supply loading, aborting, state, counts
 * and readiness through the abstract methods. Results arrive through the two final AdLoadListener
 * callbacks. Each callback logs, records any error on the node's own task, forwards to the request
 * and then clears the listener. Because of that last step, a later callback of either kind
 * forwards nothing unless a subclass sets the listener again.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.ssp.SspAdWrapper;
import com.elravo.sdk.util.LogUtil;

import java.util.List;

public abstract class AdFetchNode implements AdLoadListener {

    /**
     * Set after construction through setRequestId rather than through the constructor.
     */
    protected String requestId;

    protected int index;
    @NonNull
    protected AdTask mAdTask;
    @Nullable
    protected FetchAdRequest listener;
    @NonNull
    protected List<AdnConfig> adnConfigs;
    protected AdError adError;

    protected boolean aborted;

    protected int sortIndex;

    /**
     * The listener is taken as non-null here, but the field becomes null once either callback has
     * forwarded a result.
     */
    protected AdFetchNode(int index, @NonNull AdTask adTask, @NonNull FetchAdRequest listener, @NonNull List<AdnConfig> adnConfigs) {
        this.index = index;
        this.mAdTask = adTask;
        this.listener = listener;
        this.adnConfigs = adnConfigs;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @NonNull
    public List<AdnConfig> getAdnConfigs() {
        return adnConfigs;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Same as collectAdapters(true); what the flag includes is decided by each subclass.
     */
    @NonNull
    public List<BaseAdAdapter> getAdapters() {
        return collectAdapters(true);
    }

    public AdError getAdError() {
        return adError;
    }

    public abstract List<BaseAdAdapter> collectAdapters(boolean collectOfferAdapter);

    public abstract void abortNodeImmediately();

    public abstract void setState(int state);

    public abstract boolean isComplete();

    public abstract int getBidCount();

    public abstract int getWinCount();

    public abstract void startLoading();

    public abstract List<SspAdWrapper> getReadyAds();

    // 此方法不允许子类重写
    @Override
    public final void onNodeResult(@NonNull AdTask noahAdTask, @Nullable AdNetworkNode adNode, @Nullable AdError adError) {
        if (adNode != null) {
            LogUtil.log(StringLookup.lookup("", ""), noahAdTask.getSessionId(), noahAdTask.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""), mAdTask.getLastError().getErrorMessage());
        } else {
            LogUtil.log(StringLookup.lookup("", ""), noahAdTask.getSessionId(), noahAdTask.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""), mAdTask.getLastError().getErrorMessage());
        }
        // The error is offered to this node's own mAdTask, not to the noahAdTask argument.
        if (adError != null) {
            mAdTask.offerError(adError);
        }
        if (listener != null) {
            // The request always gets a null error here, so it has to read any failure from the
            // task.
            listener.onNodeFinished(noahAdTask, this, null);
        }
        listener = null;
    }

    // 此方法不允许子类重写
    @Override
    public final void onAdsFetched(@NonNull AdTask adTask, @Nullable List<BaseAdAdapter> ads) {
        if (ads != null) {
            for (BaseAdAdapter ad : ads) {
                LogUtil.log(StringLookup.lookup("", ""), adTask.getSessionId(), adTask.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "") + ad.getAdnInfo().getAdnName());
            }
        }
        if (listener != null) {
            // The ads list is forwarded as received and may be null.
            listener.onNodeAdsLoaded(adTask, this, ads);
        }
        listener = null;
    }

    public abstract void onTimeout();

    public abstract void reset();

    /**
     * Plain integer constants grouped under annotation types; a value only has meaning within its
     * own group, since the groups reuse the same numbers.
     */
    public @interface BiddingType {
        int BID_PRICE_ORDER = 1;
        int BID_TIMEOUT_ORDER = 2;
    }

    public @interface FetchType {
        int TYPE_SERIAL = 1;
        int TYPE_PARALLEL = 2;
    }

    public @interface FetchStatus {
        int STATUS_IDLE = 1;
        int STATUS_LOADING = 2;
        int STATUS_DONE = 3;
    }
}
