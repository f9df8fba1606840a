/*
 * Stores and matches negative feedback by scene in the store LOG_FILE_PATH. The middle part of
 * each record and the match value are both fixed strings, so neither depends on the bean. What
 * varies between records is the scene key, the record time and the duration.
 */
package com.elravo.sdk.business.negative.model.setting.storage.rule;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.negative.constant.NegativeConstants;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;

public class SceneRule extends NegativeRule {
    public SceneRule(@NonNull NegativeSettingBean negativeSettingBean) {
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
        return NegativeConstants.FilePaths.LOG_FILE_PATH;
    }

    @NonNull
    @Override
    public String buildRecordValue() {
        // 记录格式：场景key，中间字段，记录时间，有效时长
        String sceneKey = bean.requestContext == null ? "" : bean.requestContext.getRequestInfo().scene.getKey();
        // The middle part is joined from fixed pieces only, while the time and effectiveTime stay
        // last, where parseExpireTime reads them.
        return sceneKey + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + UxhSlYxRhr_2.UxhSlYxRhr("", "") + System.currentTimeMillis() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + bean.effectiveTime;
    }

    @Nullable
    @Override
    public String getMatchValue() {
        // Returns the same value on every call, whatever the bean holds.
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }
}
