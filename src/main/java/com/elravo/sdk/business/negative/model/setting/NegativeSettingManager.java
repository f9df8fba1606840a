/*
 * Decides whether an ad, an ADN configuration or a whole ad task is blocked, and stores the user's
 * dislike and demotion choices in the same storage those checks query. Each check fills a
 * NegativeSettingBean with a source id (1 for an ad adapter, 2 for an ADN config, 3 for an ad
 * task) and asks the shared SettingStorage. A statistics event goes out through
 * NegativeStatReporter only when the answer is blocked. User feedback flows the other way:
 * onDisLikeClick reports the action and then adds the bean to storage, while quality complaints
 * are only reported.
 */
package com.elravo.sdk.business.negative.model.setting;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.negative.NegativeFeedbackHelper;
import com.elravo.sdk.business.negative.model.setting.stat.NegativeStatReporter;
import com.elravo.sdk.business.negative.model.setting.storage.SettingStorage;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告/ADN/AdSource屏蔽功能, 实际相关操作类
 */
public class NegativeSettingManager {

     /**
      * Backs every check and every stored dislike, and is created once per manager from the given
      * AdContext.
      */
     @NonNull
     private final SettingStorage settingStorage;
    @NonNull
    private final NegativeStatReporter statReporter;

    public NegativeSettingManager(@NonNull AdContext adContext) {
        this.statReporter = new NegativeStatReporter();
        this.settingStorage = new SettingStorage(adContext);
    }

    /**
     * 判断当前广告是否被屏蔽
     *
     * @return true - 屏蔽 ; false - 未屏蔽
     */
    public boolean isForbiddenAd(@NonNull BaseAdAdapter adapter) {
        // The query uses source id 1 and identifies the ad by the adapter key; the same id 1 is
        // passed to the report when the ad is blocked.
        NegativeSettingBean settingBean = new NegativeSettingBean();
        settingBean.sourceId = 1;
        settingBean.requestContext = adapter.getAdTask();
        settingBean.adSource = NegativeFeedbackHelper.getAdapterKey(adapter);
        boolean isForbidden = settingStorage.isForbidden(settingBean);
        if (isForbidden) {
            statReporter.reportAdForbidden(adapter, 1);
        }
        return isForbidden;
    }

    /**
     * 判断当前DSP-ADN是否被屏蔽
     *
     * @return true - 屏蔽 ; false - 未屏蔽
     */
    public boolean isForbiddenAdn(@NonNull AdTask adTask, @NonNull AdnConfig adnConfig) {
        // Source id 2 queries by the server-side AdnConfig instead of by an adapter key.
        NegativeSettingBean settingBean = new NegativeSettingBean();
        settingBean.sourceId = 2;
        settingBean.requestContext = adTask;
        settingBean.serverAdnInfo = adnConfig;
        boolean isForbidden = settingStorage.isForbidden(settingBean);

        // The result is logged whether or not the ADN is blocked; only the report below depends on
        // it.
        NegativeFeedbackHelper.logMessage(StringLookup.get("", "") + isForbidden);

        if (isForbidden) {
            statReporter.reportAdnForbidden(adTask, adnConfig, 2);
        }
        return isForbidden;
    }

    /**
     * 判断当前AdTask是否被屏蔽
     *
     * @return true - 屏蔽 ; false - 未屏蔽
     */
    public boolean isForbiddenSdk(@NonNull AdTask adTask) {
        NegativeSettingBean settingBean = new NegativeSettingBean();
        // Source id 3 sets only the task, with no adapter key and no ADN config.
        settingBean.sourceId = 3;
        settingBean.requestContext = adTask;
        boolean isForbidden = settingStorage.isForbidden(settingBean);

        NegativeFeedbackHelper.logMessage(StringLookup.get("", "") + isForbidden);

        if (isForbidden) {
            statReporter.reportSdkForbidden(adTask, 3);
        }
        return isForbidden;
    }

    /**
     * Wraps the single choice in a one-element list with no text, so a click with selectId 4 is
     * reported as the complaint [4] through the same path as a full complaint.
     */
    public void onAdQualityClick(@NonNull BaseAdAdapter adapter, int selectId) {
        List<Integer> selectPositions = new ArrayList<>();
        selectPositions.add(selectId);
        onAdQualityComplain(adapter, selectPositions, null);
    }

    /**
     * Only reports the complaint; unlike onDisLikeClick, nothing is written to storage.
     */
    public void onAdQualityComplain(@NonNull BaseAdAdapter adapter, @Nullable List<Integer> positions, @Nullable String edtContent) {
        statReporter.reportQualityComplain(adapter, positions, edtContent);
    }

    public void onDisLikeClick(@NonNull BaseAdAdapter adapter, @NonNull NegativeSettingBean settingBean) {
        int sourceType = settingBean.sourceId;

        // 降权逻辑
        if (sourceType == 1 && TextUtils.isEmpty(settingBean.adSource)) {
            // A bean with source id 1 but no adSource is treated as a demotion: demotionType 0
            // maps to 0, 1 maps to 2, and any other value keeps 1. For example, source 1 with an
            // empty adSource and demotionType 1 reports a demotion with 2.
            if (settingBean.demotionType == 0) {
                // 广告创意
                sourceType = 0;
            } else if (settingBean.demotionType == 1) {
                // ADN
                sourceType = 2;
            }
            statReporter.reportDemotion(adapter, sourceType);
        } else {
            // 相关屏蔽逻辑
            statReporter.reportDislike(adapter, sourceType);
        }
        // The mapped id is written back into the caller's bean before storing, so storage keeps
        // the demotion target (0 or 2) rather than the original 1.
        settingBean.sourceId = sourceType;
        settingStorage.addSetting(settingBean);
    }
}
