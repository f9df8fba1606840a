/*
 * Keeps negative-feedback configuration current and attaches feedback info to ad adapters.
 * Construction immediately calls loadConfig, which reads the cached config inside a task posted
 * through ThreadUtils and, if that config is absent or expired, sends a ConfigRequest after a
 * fixed delay with this object as listener. onResponse parses the reply through
 * NegativeConfigManager2 and saves it to cache, while onFailure only logs. applyNegativeFeedback
 * asks NegativeConfigManager2 for info per adapter and sets it on each adapter whose ADN id is not
 * in the excluded list.
 */
package com.elravo.sdk.business.negative.model.config;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.NegativeFeedBackInfo;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.negative.NegativeFeedbackHelper;
import com.elravo.sdk.business.negative.constant.NegativeConstants;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NegativeConfigManager implements NetRequestListener {

    // 日志标签
    private static final String TAG = StringLookup.lookup("", "");
    // 不需要处理负反馈信息的 adn id
    @NonNull private static final List<Integer> EXCLUDED_ADN_IDS = new ArrayList<>();
    // 静态块，初始化排除的 adn id
    static {
        EXCLUDED_ADN_IDS.add(14);
        EXCLUDED_ADN_IDS.add(15);
        EXCLUDED_ADN_IDS.add(16);
    }

    @NonNull private final NegativeConfigManager2 configRepository; // 负反馈配置管理
    @NonNull private final List<BaseAdAdapter> pendingAdapters; // 待处理的广告适配器集合


    // 构造方法，初始化配置管理器、广告适配器集合并加载配置
    public NegativeConfigManager(@NonNull AdContext adContext) {
        configRepository = new NegativeConfigManager2(adContext);
        pendingAdapters = new ArrayList<>();
        loadConfig();
    }

    // 将负反馈信息应用到广告
    public void applyNegativeFeedback(@Nullable List<BaseAdAdapter> adapters) {
        // A null list returns before the clear below, so pendingAdapters keeps its contents in
        // that case.
        if (adapters == null) return;
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.lookup("", ""));
        for (BaseAdAdapter adapter : adapters) {
            if (adapter == null) continue;
            int adnId = adapter.getAdnInfo().getAdnId();
            // contains boxes the int id to Integer and compares with equals, so the match is by
            // value.
            if (!EXCLUDED_ADN_IDS.contains(adnId)) {
                NegativeFeedBackInfo feedbackInfo = configRepository.prepareFeedBackInfo(adapter);
                if (feedbackInfo != null) {
                    NegativeFeedbackHelper.logMessage(StringLookup.lookup("", "") + adapter.getAdData().getTitle());
                    adapter.setNegativeFeedBackInfo(feedbackInfo);
                }
            }
        }
        // The loop reads only the argument list; pendingAdapters is emptied here whether or not
        // its adapters were in that list.
        pendingAdapters.clear();
    }

    // 加载负反馈配置，缓存缺失或过期时延迟请求
    public void loadConfig() {
        ThreadUtils.post(1, new Runnable() {
            @Override
            public void run() {
                JSONObject cachedConfig = configRepository.loadFromCache();
                NegativeFeedbackHelper.logTagged(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                        + (cachedConfig == null ? StringLookup.lookup("", "") : cachedConfig.toString()));
                long expirationTime = Long.MAX_VALUE;
                if (cachedConfig != null) {
                    // The stored value is multiplied by 1000 to compare against currentTimeMillis,
                    // e.g. 120 becomes 120000 ms; a missing key yields optLong's 0, so the config
                    // counts as expired at once.
                    expirationTime = cachedConfig.optLong(StringLookup.lookup("", "")) * 1000L;
                }
                NegativeFeedbackHelper.logTagged(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                        + (System.currentTimeMillis() > expirationTime));

                // With no cache, expirationTime stays Long.MAX_VALUE, so the null check alone
                // triggers the request.
                if (cachedConfig == null || System.currentTimeMillis() > expirationTime) {
                    // 延迟执行配置请求
                    ThreadUtils.postDelayed(1, new Runnable() {
                        @Override
                        public void run() {
                            new ConfigRequest().newCall(configRepository.buildRequest()).enqueue(NegativeConfigManager.this);
                        }
                    }, NegativeConstants.DEFAULT_DELAY_MS);
                }
            }
        });
    }

    // 添加广告适配器到待处理列表
    public void addAdapter(@NonNull BaseAdAdapter adapter) {
        pendingAdapters.add(adapter);
    }

    // 网络请求失败的回调
    @Override
    public void onFailure(NetRequest request, NetErrorException e) {
        // No retry is scheduled here; another fetch needs a further loadConfig call.
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.lookup("", "")
                + (e != null ? e.getMessage() : StringLookup.lookup("", "")));
    }

    // 网络请求成功的回调，解析并保存配置
    @Override
    public void onResponse(NetResponse response) {
        JSONObject configData = configRepository.parseResponse(response);// 解析配置
        // A reply that parses to null leaves the existing cache untouched.
        if (configData == null) {
            NegativeFeedbackHelper.logTagged(TAG, StringLookup.lookup("", ""));
            return;
        }
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.lookup("", "") + configData);
        configRepository.saveToCache(configData);// 保存到本地
    }
}
