/*
 * Stores and matches negative feedback by ad network id in the store CONFIG_FILE_PATH, using the
 * same record layout as the other rules: scene first, id second, then record time and duration
 * last.
 */
package com.elravo.sdk.business.negative.model.setting.storage.rule;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.negative.constant.NegativeConstants;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;

public class AdnIdRule extends NegativeRule {
    public AdnIdRule(@NonNull NegativeSettingBean negativeSettingBean) {
        super(negativeSettingBean);
    }

    @NonNull
    @Override
    public String getRecordKey() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @NonNull
    @Override
    public String getStoreKey() {
        return NegativeConstants.FilePaths.CONFIG_FILE_PATH;
    }

    @NonNull
    @Override
    public String buildRecordValue() {
        String sceneKey = bean.requestContext == null ? "" : bean.requestContext.getRequestInfo().scene.getKey();
        // The stored id is bean.adnId, while getMatchValue reads serverAdnInfo. A record matches
        // only when the two agree as text, for example 7 stored and 7 from the server.
        return sceneKey + UxhSlYxRhr_2.UxhSlYxRhr("", "") + bean.adnId + UxhSlYxRhr_2.UxhSlYxRhr("", "") + System.currentTimeMillis() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + bean.effectiveTime;
    }

    @Nullable
    @Override
    public String getMatchValue() {
        // Without serverAdnInfo the match value is null, and the repository then finds no record
        // and reports false.
        if (bean.serverAdnInfo == null) return null;
        return String.valueOf(bean.serverAdnInfo.getAdnId());
    }
}
