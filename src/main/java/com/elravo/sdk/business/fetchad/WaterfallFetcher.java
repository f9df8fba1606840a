/*
 * Loads a waterfall: startLoading walks the configs in list order, creates a node for each one
 * through AdnLoader and starts its load with this fetcher as the callback. The strategy passed to
 * the base class is -1. The remaining overrides do nothing or return fixed values.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.ssp.SspAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class WaterfallFetcher extends AdFetchNode {

    public WaterfallFetcher(@NonNull AdTask task, @NonNull FetchAdRequest params, @NonNull List<AdnConfig> configs) {
        super(-1, task, params, configs);
    }

    @Override
    public void abortNodeImmediately() {

    }

    @Override
    public void setState(int state) {

    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int getBidCount() {
        return -1;
    }

    @Override
    public int getWinCount() {
        return -1;
    }

    @NonNull
    @Override
    public List<BaseAdAdapter> collectAdapters(boolean loadAll) {
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public List<SspAdWrapper> getReadyAds() {
        return null;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void startLoading() {
        for (AdnConfig adnConfig : adnConfigs) {
            // Null configs are skipped without stopping the loop.
            if (adnConfig == null) {
                continue;
            }
            AdNetworkNode node = AdnLoader.createAdapter(adnConfig, mAdTask);
            // When no node can be created, the method returns, so configs later in the list are
            // never loaded, while nodes already started keep loading.
            if (node == null) {
                RunLog.e(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            node.loadAd(this);
        }
    }

    @Override
    public void reset() {

    }
}
