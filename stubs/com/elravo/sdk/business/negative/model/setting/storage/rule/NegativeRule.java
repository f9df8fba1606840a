// Stand-in for the Noah SDK's dislike rule base: what a rule records for a setting and what it matches.
package com.elravo.sdk.business.negative.model.setting.storage.rule;

import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;

public abstract class NegativeRule {
    protected final NegativeSettingBean bean;

    protected NegativeRule(NegativeSettingBean bean) {
        this.bean = bean;
    }

    public abstract String getRecordKey();

    public abstract String getStoreKey();

    public abstract String buildRecordValue();

    public abstract String getMatchValue();

    /** The scene of the setting's request, the first field of each record. */
    public String getSceneKey() {
        return bean.requestContext == null ? "" : bean.requestContext.getRequestInfo().scene.getKey();
    }
}
