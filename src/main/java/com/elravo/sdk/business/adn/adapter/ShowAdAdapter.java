/*
 * Adapter for ads displayed and torn down by a ControllableAdn handler. The type is fixed at 6,
 * and every such ad reports itself as video whatever its data says, overriding the base AdData2
 * check.
 */
package com.elravo.sdk.business.adn.adapter;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.ControllableAdn;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

public class ShowAdAdapter extends BaseAdAdapter {

    @NonNull
    protected ControllableAdn showHandler;

    public ShowAdAdapter(@NonNull AdData2 adData, @NonNull ControllableAdn showHandler, @NonNull AdTask task) {
        super(adData, task);
        this.showHandler = showHandler;
    }

    @Override
    public boolean isVideoAd() {
        // 始终视为视频广告
        return true;
    }

    /**
     * 将广告信息展现至界面上。
     */
    public void show() { showHandler.show(); }

    @Override
    @AdConstants.NetworkState
    public final int getAdType() {
        return 6;
    }

    @Override
    public void destroy() {
        showHandler.destroy();
    }
}
