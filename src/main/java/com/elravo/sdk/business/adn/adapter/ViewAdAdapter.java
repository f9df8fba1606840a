/*
 * Adapter for ads whose content is a View supplied by an AdnLifecycle instance. The type is fixed
 * at 2, and getView, getMediaView and destroy all forward to that instance, which must be non-null
 * for any of them to work.
 */
package com.elravo.sdk.business.adn.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.AdnLifecycle;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

public class ViewAdAdapter extends BaseAdAdapter {

    protected AdnLifecycle adnViewInstance;

    public ViewAdAdapter(AdData2 adData, AdnLifecycle adnInstance, @NonNull AdTask task) {
        super(adData, task);
        this.adnViewInstance = adnInstance;
    }

    @Override
    @AdConstants.NetworkState
    public final int getAdType() {
        return 2;
    }

    @Override
    public void destroy() {
        adnViewInstance.destroy();
    }

    public View getView() {
        return adnViewInstance.getView();
    }

    public View getMediaView() {
        return adnViewInstance.getMediaView();
    }
}
