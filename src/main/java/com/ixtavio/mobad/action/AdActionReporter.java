/*
 * Static helpers that turn ad interaction events into report calls. Each helper builds a string
 * map of parameters such as ad type, status, load id or a time range, and passes it to AdReporter.
 * Most then send one of the material's tracking URL lists through MonitorReporter. Click, finish
 * and install paths end in reportMaterialClick, while exposure, download-stage and end events go
 * through reportWithParams followed by reportUrls with a load id. The class holds no state.
 */
package com.ixtavio.mobad.action;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.wechat.cache.RecordStatsManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdActionReporter {
    /**
     * 点击事件上报封装
     */
    private static final void reportClickWithParams(AdSession adContext, View clickView, String posId, int clickIndex, AdItemData adItemData, MaterialData materialData, int adType, long clickTime, Map<String, String> paramMap) {
        // isBlock is true when the click came after the ad was received and within its valid
        // minutes; e.g. received at 1000, clicked at 61000, validMinutes 1 gives a gap of 60000 ≤
        // 60000, so true.
        boolean isBlock = isWithinWindow(clickTime, adItemData.getReceiveTime(), adItemData.getValidMinutes());
        // 广告类型
        paramMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(adType));
        AdReporter.reportView(adContext, clickView, posId, adItemData, materialData, isBlock, clickIndex, paramMap);
        // materialData is dereferenced here, so this path needs non-null material, unlike
        // reportMaterialClick.
        MonitorReporter.reportUrls(adContext.getContext(), materialData.getViewClickUrls());
    }

    public static final void reportEventWithCode(AdSession adContext, AdItemData adItemData, int code) {
        // When adItemData is null, nothing is reported at all.
        if (adItemData != null) {
            Map<String, String> codeMap = new HashMap<>();
            codeMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(code));
            // The material id argument is passed as an empty string on this path.
            AdReporter.reportSessionAction(adContext, adItemData.getAdId(), adItemData.getPosId(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), adItemData.getTraceData(), "", codeMap);
        }
    }

    private static final void reportMaterialClick(AdSession adContext, MaterialData materialData) {
        if (materialData != null) {
			MonitorReporter.reportUrls(adContext.getContext(), materialData.getClickUrls());
        } else {
			Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    public static final void reportViewClick(AdSession adContext, String posId, int clickIndex, AdItemData adItemData, MaterialData materialData, int adType, long clickTime, View clickView) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The position is added only for a non-null view, but the click is still reported with the
        // null view.
        if (clickView != null) {
            AdReporter.putViewPosition(clickView, paramMap);
        }
        reportClickWithParams(adContext, clickView, posId, clickIndex, adItemData, materialData, adType, clickTime, paramMap);
    }

    public static final void reportAction(AdSession adContext, String posId, AdItemData adItemData, int adType, String event, int status) {
        Map<String, String> map = new HashMap<>();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + status);
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(adType));

        // Empty strings stand in when adItemData is null, so the action report is still sent.
        String adId = "";
        String cdo = "";
        String materialId = "";

        if (adItemData != null) {
            adId = adItemData.getAdId();
            cdo = adItemData.getTraceData();
            materialId = adItemData.getMaterialId();
        }

        AdReporter.reportSessionAction(adContext, adId, posId, event, cdo, materialId, map);
    }

    public static void reportExposureEvent(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean closeable, long loadId) {
        // The load id goes in both as an int cast, which keeps only its low 32 bits, and as the
        // full long; the exposure URLs follow.
        reportWithParams(adContext, posId, adItemData, materialData, closeable, UxhSlYxRhr_2.UxhSlYxRhr("", ""), (int) loadId, loadId);
        reportUrls(adContext, materialData.getExposeUrls(), loadId);
    }

    private static Map<String, String> fetchExtraParams(String url, long param1, long param2) {
        Map<String, String> extraParams = new HashMap<>();
        try {
            // Falls back to an empty map when the URL is empty or createTimeRange throws.
            if (!StringUtils2.isEmpty(url)) {
                extraParams = AdReporter.createTimeRange(url, param1, param2);
            }
        } catch (Exception e) {
			Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
        return extraParams;
    }

    public static void reportDownloadEvent(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean closeable, String item, long loadId, long slot) {
        try {
            // Any exception from the report or from the URL lookup is only logged; e.g. a null
            // item makes selectUrlList throw on hashCode.
            reportWithParams(adContext, posId, adItemData, materialData, closeable, item, (int) loadId, slot);
            reportUrls(adContext, selectUrlList(item, materialData), loadId);
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    private static boolean isWithinWindow(long clickTime, long currentTime, int windowMinutes) {
        // Requires currentTime to be strictly before clickTime and the gap to be at most
        // windowMinutes × 60000 ms; equal times give false.
        boolean within = (currentTime < clickTime && (clickTime - currentTime) <= (windowMinutes * 60 * 1000)) ? true : false;
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + within);
        return within;
    }

    public static final void reportDialogEvent(Context adContext, String posId, String adId, int event, boolean custom) {
        // The numeric event is mapped to a label by RecordStatsManager before the cached report.
        AdReporter.reportWithCache(adContext, posId, adId, RecordStatsManager.typeLabel(event), custom);
    }

    public static void reportEndEvent(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean success, long loadId) {
        try {
            // The int load id is 0 here, and the end URLs are also sent with load id 0.
            reportWithParams(adContext, posId, adItemData, materialData, success, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0, loadId);
            reportUrls(adContext, materialData.getEndUrls(), 0);
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }
    }

    public static final void reportFinish(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean closeable, int[] clickType, Map<String, String> extraParams) {
        AdReporter.reportClickWithType(adContext, posId, adItemData, materialData, clickType, closeable, extraParams);
        // Material click URLs are sent after the typed click report, or only logged when the
        // material is null.
        reportMaterialClick(adContext, materialData);
    }

    public static void reportInstallEvent(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean isSlide, int[] clickTypes, Map<String, String> extraParams) {
        AdReporter.reportClickDetail(adContext, posId, isSlide, adItemData, materialData, extraParams, clickTypes);
        reportMaterialClick(adContext, materialData);
    }

    private static void reportUrls(AdSession adContext, List<String> urls, long loadId) {
        // A null or empty list sends nothing.
        if (urls != null && urls.size() > 0) {
            MonitorReporter.createHelper().setUrls(urls).setLoadId(loadId).report(adContext.getContext());
        }
    }

    private static List<String> selectUrlList(String reportType, MaterialData materialData) {
        // Compares the precomputed hash first and then the full string; any other type returns
        // null, which reportUrls ignores.
        int hashCode = reportType.hashCode();
        if (hashCode == 1603 && reportType.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return materialData.getStageOneUrls();
        } else if (hashCode == 1691 && reportType.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return materialData.getStageTwoUrls();
        } else if (hashCode == 1758 && reportType.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return materialData.getStageThreeUrls();
        }
        return null;
    }

    static void reportWithParams(AdSession adContext, String posId, AdItemData adItemData, MaterialData materialData, boolean closeable, String item, int loadId, long slot) {
        // item is used as the URL argument of fetchExtraParams, and the int load id is then added
        // under its own key.
        Map<String, String> extraParams = fetchExtraParams(item, loadId, slot);
        extraParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(loadId));
        AdReporter.reportAdFlag(adContext, posId, adItemData, materialData, closeable, extraParams);
    }

}
