/*
 * Fetches, caches and applies the remote negative-feedback configuration for ads. buildRequest
 * assembles a network request from local config, user id and app-wide common params. parseResponse
 * checks the HTTP status, optionally decrypts the body, checks a business code and hands back the
 * data object, which saveToCache writes to a file under the app's files directory.
 * prepareFeedBackInfo later reads that file back through loadFromCache, parses it into a
 * NegativeFeedBackInfo, and tailors it to one ad adapter by filling in the network name, indemnity
 * URL, demotion type, source key and click callbacks that forward to NegativeManager. The only
 * state held is the AdContext, from which the cache path is derived.
 */
package com.elravo.sdk.business.negative.model.config;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.INegativeCallBack;
import com.elravo.api.NegativeFeedBackInfo;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.negative.NegativeFeedbackHelper;
import com.elravo.sdk.business.negative.NegativeManager;
import com.elravo.sdk.business.negative.model.setting.storage.bean.NegativeSettingBean;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.util.CryptoUtil;
import com.elravo.sdk.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负反馈配置远程请求管理类
 */
public class NegativeConfigManager2 {
    /**
     * File name passed to both the save and the load helper, so a config written by saveToCache is
     * looked up under the same name by loadFromCache.
     */
    private static final String cacheFileName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String TAG = NegativeConfigManager2.class.getSimpleName();

    /**
     * Supplies the application context for the cache directory and the settings used by the
     * request and encryption helpers; fixed at construction.
     */
    @NonNull
    private final AdContext mAdContext;

    /**
     * Only stores the context; no file or network work happens until a method is called.
     */
    public NegativeConfigManager2(@NonNull AdContext adContext) {
        this.mAdContext = adContext;
    }

    /**
     * Path under the app's private files directory where the config file lives; rebuilt from the
     * context on every call.
     */
    private String getCachePath() {
        return mAdContext.getAppContext().getFilesDir() + File.separator + UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    /**
     * 从本地缓存解析负反馈配置
     */
    @Nullable
    private NegativeFeedBackInfo parseFeedBackInfo() {
        //读取缓存数据
        JSONObject response = loadFromCache();
        // Stays null only when no cache could be loaded. Once the cache exists, a non-null object
        // is returned even if every section is absent; if parsing throws partway, the sections
        // filled before the exception are kept.
        NegativeFeedBackInfo feedBackInfo = null;
        if (response == null) {
            NegativeFeedbackHelper.logTagged(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return null;
        }

        NegativeFeedbackHelper.logTagged(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + response);
        try {
            feedBackInfo = new NegativeFeedBackInfo();
            //解析负反馈数据

            //1.获取广告展示负反馈
            JSONObject sourceData = response.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // Display-feedback section: builds the dislike rule list and the list mapping network
            // ids to display names. Array entries that are not JSON objects are skipped, and
            // missing fields fall back to 0 from optInt and optLong and to the empty string from
            // optString.
            if (sourceData != null) {
                List<NegativeFeedBackInfo.Rule> disLikeList = new ArrayList<>();
                //不喜欢的规则列表
                JSONArray excludeTypeJsonArray = sourceData.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (excludeTypeJsonArray != null && excludeTypeJsonArray.length() > 0) {
                    for (int i = 0; i < excludeTypeJsonArray.length(); i++) {
                        JSONObject sourceJson = excludeTypeJsonArray.optJSONObject(i);
                        if (sourceJson != null) {
                            NegativeFeedBackInfo.Rule rule = new NegativeFeedBackInfo.Rule();
                            rule.id = sourceJson.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            rule.name = sourceJson.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            rule.priority = sourceJson.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            rule.effectiveTime = sourceJson.optLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            disLikeList.add(rule);
                        }
                    }
                }
                // Sorted by Rule's own natural ordering; an empty list is never set, which is why
                // prepareFeedBackInfo must null-check getDisLikeList.
                if (!disLikeList.isEmpty()) {
                    Collections.sort(disLikeList);
                    feedBackInfo.setDisLikeList(disLikeList);
                }
                //adn和端上id映射列表
                JSONArray aggregationJsonArray = sourceData.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                List<NegativeFeedBackInfo.Adn> adsAdnList = new ArrayList<>();
                if (aggregationJsonArray != null && aggregationJsonArray.length() > 0) {
                    for (int i = 0; i < aggregationJsonArray.length(); i++) {
                        JSONObject adnJson = aggregationJsonArray.optJSONObject(i);
                        if (adnJson != null) {
                            NegativeFeedBackInfo.Adn adn = new NegativeFeedBackInfo.Adn();
                            adn.id = adnJson.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            adn.name = adnJson.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            adsAdnList.add(adn);
                        }
                    }
                }
                if (!adsAdnList.isEmpty()) {
                    feedBackInfo.setAdnMappingList(adsAdnList);
                }
            }

            //2.获取广告质量负反馈
            JSONObject qualityData = response.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (qualityData != null) {
                // The maximum complaint text length is read as a string and converted with
                // StringUtil.parseInt, with 400 passed as the fallback value.
                feedBackInfo.setContentMaxLen(StringUtil.parseInt(qualityData.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), 400));
                List<NegativeFeedBackInfo.Rule> dislikeList = new ArrayList<>();
                //广告质量负反馈项
                JSONArray qualityJsonArray = qualityData.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (qualityJsonArray != null && qualityJsonArray.length() > 0) {
                    for (int i = 0; i < qualityJsonArray.length(); i++) {
                        JSONObject qualityJson = qualityJsonArray.optJSONObject(i);
                        if (qualityJson != null) {
                            NegativeFeedBackInfo.Rule quality = new NegativeFeedBackInfo.Rule();
                            quality.id = qualityJson.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            quality.name = qualityJson.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            dislikeList.add(quality);
                        }
                    }
                }
                // Quality rules fill only id and name, so priority and effectiveTime are not set
                // here before sorting; an empty list is not stored.
                if (!dislikeList.isEmpty()) {
                    Collections.sort(dislikeList);
                    feedBackInfo.setAdQualityList(dislikeList);
                }
            }

            //3.广告赔付信息
            JSONArray indemnityArray = response.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // Indemnity entries sit at the top level of the response rather than inside either
            // section, each pairing a network id with a platform URL.
            if (indemnityArray != null && indemnityArray.length() > 0) {
                List<NegativeFeedBackInfo.AdIndemnity> adIndemnityList = new ArrayList<>();
                for (int i = 0; i < indemnityArray.length(); i++) {
                    JSONObject indemnityJson = indemnityArray.optJSONObject(i);
                    if (indemnityJson != null) {
                        NegativeFeedBackInfo.AdIndemnity adIndemnity = new NegativeFeedBackInfo.AdIndemnity();
                        adIndemnity.adnId = indemnityJson.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        adIndemnity.platformUrl = indemnityJson.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        adIndemnityList.add(adIndemnity);
                    }
                }
                if (!adIndemnityList.isEmpty()) {
                    feedBackInfo.setAdIndemnityList(adIndemnityList);
                }
            }
        } catch (Exception e) {
            //解析异常时返回已解析的部分
            e.printStackTrace();
        }
        return feedBackInfo;
    }

    /**
     * 解析请求返回resp，若状态码不为200、内容为空或业务码不为200，返回失败
     *
     * @param resp 请求的响应
     * @return 后业务成功，返回解析的数据体，否则返回null
     */
    @Nullable
    public JSONObject parseResponse(@NonNull NetResponse resp) {
        // Only an HTTP 200 with a non-null body goes on; any other status, or a 200 without a
        // body, falls through to the log at the end and returns null.
        if (resp.getStatusCode() == HttpURLConnection.HTTP_OK && resp.getResponseBody() != null) {
            String content = null;
            // Whether the body is decrypted or read as plain text follows the encryption flag from
            // NetRequestHelper. An IOException here leaves content null, which the empty check
            // below turns into a null result.
            try {
                //解析返回的body
                if (NetRequestHelper.isEncryptEnabled(mAdContext)) {
                    content = CryptoUtil.decrypt(resp.getResponseBody().getBytes(), mAdContext);
                } else {
                    content = resp.getResponseBody().getText();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (StringUtil.isEmpty(content)) {
                NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return null;
            }
            try {
                JSONObject object = new JSONObject(content);
                // The business code defaults to -1 when the field is absent, so a body lacking it
                // is rejected just like any non-200 code such as 500.
                int code = object.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1);
                if (code != 200) {
                    NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + code);
                    return null;
                }
                // Can still be null if the data field is missing or is not an object, so a caller
                // must check before passing it to saveToCache, which takes a non-null object.
                return object.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } catch (JSONException e) {
                NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + resp.getStatusCode() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + resp.getResponseBody());
        return null;
    }

    /**
     * 构建负反馈配置请求参数，
     *
     * @param adContext 请求上下文
     * @return 负反馈配置请求参数
     */
    @NonNull
    public JSONObject buildRequestParams(@NonNull AdContext adContext) {
        // Local config params are copied first, so the fixed entry and the user id put afterwards
        // overwrite any local param that shares their key.
        JSONObject requestParams = new JSONObject();

        try {
            for (Map.Entry<String, String> entry : adContext.getLocalConfig().getAllParams().entrySet()) {
                requestParams.put(entry.getKey(), entry.getValue());
            }
            requestParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // The user id is added only when non-empty, leaving the key absent rather than blank.
            String sKey = adContext.getSdkConfig().getUserId();
            if (StringUtil.isNotEmpty(sKey)) {
                requestParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), sKey);
            }

            //附加应用公共参数
            Map<String, String> extra = AdContext.getGlobalConfig().getAppCommonParams();
            // App-wide common params go in as one nested object instead of being flattened into
            // the top level; a null or empty map adds nothing.
            if (extra != null && !extra.isEmpty()) {
                JSONObject extraJSONObject = new JSONObject(extra);
                requestParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), extraJSONObject);
            }
        } catch (JSONException e) {
            // A JSONException stops filling at that point, and the params added so far are still
            // returned, keeping the non-null return.
            e.printStackTrace();
        }

        return requestParams;
    }


    /**
     * 保存服务端返回的负反馈配置数据到本地
     *
     * @param response 负反馈配置数据
     */
    public void saveToCache(@NonNull JSONObject response) {
        // Writes the whole data object under the fixed file name and path that loadFromCache reads
        // back.
        NegativeFeedbackHelper.saveJson(response, cacheFileName, getCachePath());
    }

    /**
     * 加载本地缓存（负反馈配置数据）
     *
     * @return 负反馈配置数据 , 本地没有则返回null
     */
    @Nullable
    public JSONObject loadFromCache() {
        return NegativeFeedbackHelper.loadJson(cacheFileName, getCachePath());
    }

    /**
     * 构建负反馈配置请求
     *
     * @return 请求
     */
    public NetRequest buildRequest() {
        // An empty map is passed as the last argument to createRequest; nothing is put into it
        // here.
        HashMap<String, Object> backParams = new HashMap<>();
        return NetRequestHelper.createRequest(mAdContext, buildRequestParams(mAdContext), UxhSlYxRhr_2.UxhSlYxRhr("", ""), backParams);
    }

    /**
     * 获取广告对应的负反馈配置
     *
     * @param adAdapter 广告对应的adapter，用于填充adn名称、赔付链接、降级类型及点击回调
     * @return 负反馈配置展示数据
     */
    @Nullable
    public NegativeFeedBackInfo prepareFeedBackInfo(@NonNull BaseAdAdapter adAdapter) {
        //解析缓存中的负反馈配置
        NegativeFeedBackInfo negativeFeedBackInfo = parseFeedBackInfo();
        // The cache is read and parsed again on every call, so each ad gets a fresh object and the
        // edits below never touch the cached file or another ad's info.
        if (negativeFeedBackInfo != null) {
            List<NegativeFeedBackInfo.Rule> dislikeList = negativeFeedBackInfo.getDisLikeList();
            if (dislikeList != null) {
                for (NegativeFeedBackInfo.Rule rule : dislikeList) {
                    //获取adn id，默认为该广告请求的adn的id
                    if (rule.name != null && rule.name.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                        // For example, if the adapter's network id is 5 and the mapping holds an
                        // entry with id 5, that entry's name is used. If no entry matches or the
                        // mapping list is null, the adapter's own network name is used.
                        int adnId = adAdapter.getAdnInfo().getAdnId();
                        String supplierName = null;
                        //若配置表中该adn单独的名称不为空，则用名称，否则配置端上adn自己的名称
                        if (negativeFeedBackInfo.getAdnMappingList() != null) {
                            for (NegativeFeedBackInfo.Adn adn : negativeFeedBackInfo.getAdnMappingList()) {
                                if (adn.id == adnId) {
                                    supplierName = adn.name;
                                    break;
                                }
                            }
                        }
                        if (supplierName == null) {
                            supplierName = adAdapter.getAdnInfo().getAdnName();
                        }
                        //只将第一个含占位符的规则名中的占位符替换为adn名称
                        rule.name = rule.name.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), supplierName);
                        break;
                    }
                }
            }

            //赔付连接的处理
            List<NegativeFeedBackInfo.AdIndemnity> indemnityList = negativeFeedBackInfo.getAdIndemnityList();
            if (indemnityList != null) {
                // The loop does not stop at a match, so when several entries share the adapter's
                // network id the last one's URL is kept; with no match the indemnity URL is left
                // unset.
                for (NegativeFeedBackInfo.AdIndemnity indemnity : indemnityList) {
                    if (indemnity.adnId == adAdapter.getAdnInfo().getAdnId()) {
                        negativeFeedBackInfo.setAdIndemnityUrl(indemnity.platformUrl);
                    }
                }
            }
            String adSource = NegativeFeedbackHelper.getAdapterKey(adAdapter);
            // The demotion type comes from the ad task's request info and the source from the
            // adapter key. onDisLikeClick later receives a source and a demotion type as arguments
            // instead of reading these fields.
            negativeFeedBackInfo.setDemotionType(adAdapter.getAdTask().getRequestInfo().negativeDemotionType);
            negativeFeedBackInfo.setAdSource(adSource);
            // The callbacks capture this adapter, so every click is reported to NegativeManager
            // against the ad this info was prepared for.
            negativeFeedBackInfo.setItemClickListener(new INegativeCallBack() {
                @Override
                public void onAdQualityClick(int position) {
                    NegativeFeedbackHelper.logTagged(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + position);
                    NegativeManager.INSTANCE.onAdQualityClick(adAdapter, position);
                }

                @Override
                public void onAdQualityComplain(List<Integer> positionList, String content) {
                    NegativeFeedbackHelper.logTagged(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + positionList.toString() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + content);
                    NegativeManager.INSTANCE.onAdQualityComplain(adAdapter, positionList, content);
                }

                @Override
                public void onDisLikeClick(int ruleId, @Nullable String adSource, int demotionType, long expired) {
                    // Bundles the clicked rule into a setting record: the rule id becomes
                    // sourceId, the expiry becomes effectiveTime, and the network id and ad task
                    // come from this adapter. The record is then handed to NegativeManager.
                    NegativeSettingBean negativeSettingBean = new NegativeSettingBean();
                    negativeSettingBean.adSource = adSource;
                    negativeSettingBean.sourceId = ruleId;
                    negativeSettingBean.adnId = adAdapter.getAdData().getAdnId();
                    negativeSettingBean.effectiveTime = expired;
                    negativeSettingBean.demotionType = demotionType;
                    negativeSettingBean.requestContext = adAdapter.getAdTask();
                    NegativeFeedbackHelper.logTagged(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + negativeSettingBean);
                    NegativeManager.INSTANCE.onDisLikeClick(adAdapter, negativeSettingBean);
                }
            });

        }
        return negativeFeedBackInfo;
    }

}
