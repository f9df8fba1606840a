// Stand-in for the Noah SDK's dislike hub: the engine's dislike settings (NegativeSettingManager) for the fetch
// filters and the feedback panel.
package com.elravo.sdk.business.negative;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.negative.model.setting.NegativeSettingManager;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;

import java.util.Iterator;
import java.util.List;

public enum NegativeManager {
    INSTANCE;

    private volatile NegativeSettingManager settings;

    private NegativeSettingManager settings() {
        if (settings == null) {
            synchronized (this) {
                if (settings == null) {
                    settings = new NegativeSettingManager(AdContext.getInstance());
                }
            }
        }
        return settings;
    }

    public boolean isForbiddenAd(BaseAdAdapter adapter) {
        return adapter != null && settings().isForbiddenAd(adapter);
    }

    public boolean isForbiddenAdn(AdTask task, AdnConfig adnConfig) {
        return task != null && adnConfig != null && settings().isForbiddenAdn(task, adnConfig);
    }

    public boolean isForbiddenSdk(AdTask task) {
        return task != null && settings().isForbiddenSdk(task);
    }

    /** Drops the disliked ads from the list. */
    public void filterNegativeAdapter(List<BaseAdAdapter> adapters) {
        if (adapters == null) {
            return;
        }
        for (Iterator<BaseAdAdapter> it = adapters.iterator(); it.hasNext(); ) {
            if (isForbiddenAd(it.next())) {
                it.remove();
            }
        }
    }

    public void onAdQualityClick(BaseAdAdapter adapter, int position) {
        settings().onAdQualityClick(adapter, position);
    }

    public void onAdQualityComplain(BaseAdAdapter adapter, List<Integer> positions, String content) {
        settings().onAdQualityComplain(adapter, positions, content);
    }

    public void onDisLikeClick(BaseAdAdapter adapter, NegativeSettingBean bean) {
        settings().onDisLikeClick(adapter, bean);
    }
}
