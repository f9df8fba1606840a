// Stand-in for the Noah SDK's dislike settings: each setting goes to the rule of its source (1 the ad source,
// 2 the ADN, 3 the scene) and is kept in that rule's records.
package com.elravo.sdk.business.negative.model.setting.storage;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;
import com.elravo.sdk.business.negative.model.setting.storage.rule.AdSourceRule;
import com.elravo.sdk.business.negative.model.setting.storage.rule.AdnIdRule;
import com.elravo.sdk.business.negative.model.setting.storage.rule.NegativeRule;
import com.elravo.sdk.business.negative.model.setting.storage.rule.SceneRule;

public class SettingStorage {
    private final AdContext adContext;

    public SettingStorage(AdContext adContext) {
        this.adContext = adContext;
    }

    private NegativeSettingRepository<NegativeRule> repository(NegativeSettingBean bean) {
        NegativeRule rule;
        switch (bean.sourceId) {
            case 1:
                rule = new AdSourceRule(bean);
                break;
            case 2:
                rule = new AdnIdRule(bean);
                break;
            case 3:
                rule = new SceneRule(bean);
                break;
            default:
                rule = null;
                break;
        }
        return new NegativeSettingRepository<>(adContext, rule);
    }

    public boolean isForbidden(NegativeSettingBean bean) {
        return bean != null && repository(bean).isNegative();
    }

    public void addSetting(NegativeSettingBean bean) {
        if (bean != null) {
            repository(bean).recordNegative();
        }
    }
}
