// Stand-in for the Noah SDK's callback of a whole ad fetch task: the ads, or the error.
package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface FetchCallback {
    void onAdsLoaded(AdTask adTask, List<BaseAdAdapter> ads);

    void onLoadError(AdTask adTask, AdError error);
}
