/*
 * Builds string-keyed maps of ad-network attributes for reporting and turns numeric type codes
 * into labels. buildConfigParams calls buildReportParams, which calls buildFullReportParams with
 * error code -1 and no message, so all three share one set of base keys. Adapter fields are added
 * only when an adapter is passed, and the error message only when it is not empty. Each key is
 * decoded through StringLookup on every call.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数构建工具
 */
public class StatsParams {

    /**
     * The error-code entry of the result always holds "-1" here, and there is no error-message
     * entry.
     */
    public static Map<String, Object> buildReportParams(@NonNull AdnConfig adnConfig, @Nullable BaseAdAdapter adapter) {
        return buildFullReportParams(adnConfig, adapter, -1, null);
    }

    /**
     * Only the listed codes have their own case; any other code takes the default branch.
     */
    public static String getTypeLabel(int type) {
        String label;
        switch (type) {
            case 1:
                label = StringLookup.decode("", "");
                break;
            case 3:
                label = StringLookup.decode("", "");
                break;
            case 4:
                label = StringLookup.decode("", "");
                break;
            case 8:
                label = StringLookup.decode("", "");
                break;
            case 9:
                label = StringLookup.decode("", "");
                break;
            case 10:
                label = StringLookup.decode("", "");
                break;
            case 11:
                label = StringLookup.decode("", "");
                break;
            case 21:
                label = StringLookup.decode("", "");
                break;
            case 22:
                label = StringLookup.decode("", "");
                break;
            case 23:
                label = StringLookup.decode("", "");
                break;
            case 24:
                label = StringLookup.decode("", "");
                break;
            case 31:
                label = StringLookup.decode("", "");
                break;
            case 32:
                label = StringLookup.decode("", "");
                break;
            case 33:
                label = StringLookup.decode("", "");
                break;
            case 34:
                label = StringLookup.decode("", "");
                break;
            case 36:
                label = StringLookup.decode("", "");
                break;
            case 37:
                label = StringLookup.decode("", "");
                break;
            case 38:
                label = StringLookup.decode("", "");
                break;
            case 39:
                label = StringLookup.decode("", "");
                break;
            case 40:
                label = StringLookup.decode("", "");
                break;
            default:
                label = "";
                break;
        }

        // If the chosen label is empty by StringUtil.isEmpty, the code's decimal text is returned
        // instead. For example, type 40 with an empty label returns "40".
        return StringUtil.isEmpty(label) ? String.valueOf(type) : label;
    }

    /**
     * Passes a null adapter, so price, cache policy, sub type and ad source type are absent from
     * the result.
     */
    public static Map<String, Object> buildConfigParams(@NonNull AdnConfig adnConfig) {
        return buildReportParams(adnConfig, null);
    }

    @NonNull
    public static Map<String, Object> buildFullReportParams(@NonNull AdnConfig adnConfig, @Nullable BaseAdAdapter adapter, int errorCode, @Nullable String errorMsg) {

        // A new HashMap on every call, owned by the caller; HashMap also allows the placement id
        // below to be null.
        Map<String, Object> reportParams = new HashMap<>();

        reportParams.put(StringLookup.decode("", ""), String.valueOf(adnConfig.getAdnId()));
        reportParams.put(StringLookup.decode("", ""), String.valueOf(adnConfig.getAdnName()));
        reportParams.put(StringLookup.decode("", ""), adnConfig.getPlacementId());
        reportParams.put(StringLookup.decode("", ""), String.valueOf(adnConfig.getSourceType()));

        // 按是否为视频类型选取加密取值
        String videoTypeKey = StringLookup.decode("", "");
        String videoTypeFirst;
        String videoTypeSecond;
        // Both branches use the same key; only the encoded pair decoded for its value depends on
        // whether the config is a video type.
        if (adnConfig.isVideoType()) {
            videoTypeFirst = "";
            videoTypeSecond = "";
        } else {
            videoTypeFirst = "";
            videoTypeSecond = "";
        }
        reportParams.put(videoTypeKey, StringLookup.decode(videoTypeFirst, videoTypeSecond));

        // Stored as text even when it is the -1 passed by the simpler builders.
        reportParams.put(StringLookup.decode("", ""), String.valueOf(errorCode));

        reportParams.put(StringLookup.decode("", ""), String.valueOf(adnConfig.getLoadTag()));

        // The four adapter-derived entries are all present or all absent, depending only on
        // whether adapter is null.
        if (adapter != null) {
            reportParams.put(StringLookup.decode("", ""), String.valueOf(adapter.getPrice()));
            reportParams.put(StringLookup.decode("", ""), String.valueOf(adapter.getCachePolicy()));
            // Stored as returned, unlike its neighbours, which go through String.valueOf.
            reportParams.put(StringLookup.decode("", ""), adapter.getAdSubType());
            reportParams.put(StringLookup.decode("", ""), String.valueOf(adapter.getAdSourceType()));
        }
        // The message entry is skipped whenever StringUtil.isEmpty reports it empty, so callers
        // cannot rely on the key being present.
        if (!StringUtil.isEmpty(errorMsg)) {
            reportParams.put(StringLookup.decode("", ""), errorMsg);
        }
        return reportParams;
    }

}
