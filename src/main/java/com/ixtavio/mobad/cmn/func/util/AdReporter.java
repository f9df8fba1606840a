/*
 * Builds string-keyed parameter maps that describe ad views, clicks, deep links, timings, session
 * events and cached counters, and sends each map as a JSON payload through a StatisticSender. Most
 * report methods hand their work to ThreadPoolManager.executeCachedOrDiscard. On the worker they
 * start from buildBaseParams (app, channel, device and advertising identifiers), layer event
 * fields and the putAdInfo and putDeviceInfo helpers on top, and end in sendToStatistic, either
 * with the material's statistic URL or with a null URL through sendDefault. Later puts overwrite
 * earlier ones with the same key, so the order of helpers and the point where caller maps are
 * merged decide which value wins. A second path counts events in RecordStatsManager through
 * reportWithCache and, once that store reports itself stale, uploads the counters through
 * reportCachedEvent.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.config.Settings2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.wechat.cache.CacheRecord;
import com.ixtavio.mobad.cmn.func.wechat.cache.RecordStatsManager;
import com.ixtavio.mobad.cmn.func.util.cache.ReportCallback;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.UrlUtils;
import com.ixtavio.mobad.provider.statistic.StatisticModelIdentify;
import com.ixtavio.mobad.provider.statistic.StatisticSender;
import com.ixtavio.mobad.service.AdServiceLocator;
import com.ixtavio.mobad.service.info.DeviceInfoManager;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;
import com.ixtavio.mobad.view.util.ViewHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, and every member is static. Calls from different threads share nothing here
 * beyond the collaborators they reach: RecordStatsManager, the thread pool, the service locator
 * and the singleton info providers.
 */
public final class AdReporter {

    /**
     * 批量上报缓存埋点
     * @param p_context
     */
    public static void uploadCachedEvents(final Context p_context){
        // Nothing is scheduled unless RecordStatsManager says the cached counters are stale.
        // Frequent calls from reportWithCache therefore cost only this check until that point.
        if(RecordStatsManager.isStale()){
            // @mark 批量上报
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    // Loads every cached counter set as a two-level map of Counters. The load runs
                    // on the pooled worker, so storage reads stay off the caller's thread.
                    Map<String,Map<String,CacheRecord.Counters>> tmpMap = RecordStatsManager.loadAll(p_context);

                    // reportAll walks the loaded map and calls onReport for the reports it
                    // produces. Each callback becomes one separate statistic request through
                    // reportCachedEvent, using the context that RecordStatsManager passes back.
                    RecordStatsManager.reportAll(p_context, tmpMap, new ReportCallback() {
                        @Override
                        public void onReport(Context context, String appId, String slotId,
                                      int reportCount, JSONObject counters) {
                            // Logs the app id, slot id, count and counters of each batch before it
                            // is sent, which lets a debug log be matched against the request that
                            // follows.
                            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "")+appId+StringLookup.lookup("","")+slotId+StringLookup.lookup("","")+reportCount+StringLookup.lookup("","")+counters);
                            reportCachedEvent(context,appId,slotId,reportCount,counters);
                        }
                    });
                    // Runs only after reportAll has returned, so the refresh mark follows the
                    // uploads started in this task. If reportAll throws, the exception leaves
                    // run() before this line and the store is not marked refreshed.
                    flushCache();
                }
            });
        }
    }

    /**
     * Calls only RecordStatsManager.markRefreshed. No cached records are removed in this method.
     */
    private static void flushCache() {
        RecordStatsManager.markRefreshed();
    }

    /**
     * Sends one batched counter report synchronously on the calling thread. The app id, slot id,
     * count and counters object are nested into one JSONObject, URL-encoded as a single string
     * value, and placed with fixed entries into the map that sendStatistic serializes. Any
     * failure, including a JSONException from put, is logged at error level and the batch is
     * dropped without a retry.
     */
    public static void reportCachedEvent(Context p_context,String p_appId,String p_slotId,int p_count,JSONObject p_counters){
        try {
            Map<String,String> valueMap = new HashMap<>();
            JSONObject data = new JSONObject();
            data.put(StringLookup.lookup("", ""),p_appId);
            data.put(StringLookup.lookup("", ""),p_slotId);
            data.put(StringLookup.lookup("", ""),p_count);
            // The counters argument is stored as a nested JSONObject, so its fields stay
            // structured inside data until the whole object is turned into text on the next step.
            data.put(StringLookup.lookup("", ""),p_counters);
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "")+ data);
            // The one-argument URLEncoder.encode uses the platform default charset. The whole
            // nested object travels as one encoded string inside the outer JSON payload, so the
            // receiver must decode it before parsing.
            valueMap.put(StringLookup.lookup("", ""),URLEncoder.encode(data.toString()));
            valueMap.put(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
            // A fixed numeric value and the SDK version code are sent with every cached report,
            // both written as decimal text.
            valueMap.put(StringLookup.lookup("", ""),String.valueOf(22));
            valueMap.put(StringLookup.lookup("", ""),""+ AdUtils.getVersionCode());
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""),valueMap);
            // Passes an empty base URL string to sendStatistic. The ad reports instead pass the
            // material's statistic URL to sendToStatistic.
            sendStatistic(p_context,"",valueMap);
        }catch (Exception exception){
            Logger2.error(StringLookup.lookup("", ""),StringLookup.lookup("", ""), exception);
        }
    }

    /**
     * Records one event for an app id and slot id in the local cache, then tries a batch upload.
     * Both steps run in the same pooled task, so saveRecord has finished before uploadCachedEvents
     * checks staleness. A null context returns at once and nothing is recorded. printNow is passed
     * through to saveRecord unchanged.
     */
    public static void reportWithCache(Context p_context, String p_appId, String p_slotId, String p_eventName, boolean printNow){
        if(p_context==null){
            return;
        }
        // @mark 执行上报
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                RecordStatsManager.saveRecord(p_context,p_appId,p_slotId,p_eventName,printNow);
                // The upload schedules its own further task only when the store is stale, so a
                // recorded event causes network work only at that point.
                uploadCachedEvents(p_context);
            }
        });
    }

    /**
     * 发送统计
     * @param context
     * @param baseUrl
     * @param valueMap
     */
    private static void sendStatistic(Context context,String baseUrl,Map<String,String> valueMap ){
        try {
            // A null or empty map leaves the payload as an empty string rather than an empty JSON
            // object, and the request is still sent with it. Within this class only
            // reportCachedEvent calls this method.
            String jsonStr = "";
            if(valueMap!=null && !valueMap.isEmpty()){
                jsonStr =toJson(valueMap);
            }
            // A new StatisticSender is built for every request. It takes the service from
            // AdServiceLocator and an identity made of the version code, the Settings2 enabled
            // flag and the log tag, so nothing is reused between calls.
            StatisticSender invoker = new StatisticSender(AdServiceLocator.getService(context),
                    new StatisticModelIdentify(""+AdUtils.getVersionCode(), Settings2.isEnabled(), Settings2.getLogTag()));
            invoker.send(baseUrl, jsonStr);
        } catch (Exception e) {
            // Failures here are logged at error level. sendToStatistic logs the same kind of
            // failure only at debug level.
            Logger2.error(StringLookup.lookup("", ""),StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Shared sink for the ad and session reports. It serializes params with toJson and sends them
     * to the given material URL, which sendDefault passes as null. It runs on whatever thread
     * calls it, which for the report methods is the pooled worker.
     */
    private static void sendToStatistic(final AdSession session, final String material, final Map<String, String> params) {
        try {
            String payload = "";
            if (params != null && !params.isEmpty()) {
                payload = toJson(params);
            }
            // session.getContext() is read inside the try. A null session therefore ends here with
            // a debug log and no request.
            StatisticSender invoker = new StatisticSender(
                    AdServiceLocator.getService(session.getContext()),
                    new StatisticModelIdentify("" + AdUtils.getVersionCode(),
                            Settings2.isEnabled(),
                            Settings2.getLogTag())
            );
            // Send errors stay inside this method. The report methods that call it never see
            // whether delivery succeeded.
            invoker.send(material, payload);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }


    /**
     * Sends with a null material URL. The session reports and reportSimple use it because they
     * carry no MaterialData.
     */
    private static void sendDefault(AdSession session, Map<String, String> params) {
        sendToStatistic(session, null, params);
    }

    /**
     * Map转JSON
     * @param params
     * @return
     * @throws JSONException
     */
    private static String toJson(Map<String, String> params) throws JSONException {
        // Copies each entry into a JSONObject. Android's JSONObject.put removes the key when the
        // value is null, so null-valued entries, such as a null posId, are left out of the
        // payload. A null key makes put throw JSONException, which the callers catch and log.
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        // HashMap iteration order is not fixed, so the field order in the JSON string can differ
        // between calls with the same data.
        return jsonObject.toString();
    }

    /**
     * Adds one fixed flag entry to the caller's map and ignores a null map. putExtraFlag,
     * putSwitchFlag and putCustomFlag follow the same pattern, each with the key and value looked
     * up at its own call site.
     */
    public static void putDefaultFlag(Map<String, String> p_map){
        if(p_map==null)
            return;
        p_map.put(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
    }

    /**
     * Same null-tolerant single-entry pattern as putDefaultFlag. The caller's map is modified in
     * place.
     */
    public static void putExtraFlag(Map<String, String> p_map) {
        if (p_map == null)
            return;
        p_map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Writes one fixed pair into the given map and returns quietly on null.
     */
    public static final void putSwitchFlag(Map<String, String> p_map) {
        if (p_map == null)
            return;
        p_map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Writes one fixed pair into the given map and returns quietly on null. Like the other flag
     * helpers, it does not check for an existing value.
     */
    public static final void putCustomFlag(Map<String, String> p_map) {
        if (p_map == null)
            return;
        p_map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Returns a fresh HashMap holding the start and end entries written by putTimeRange. The
     * parameters run end first, start second.
     */
    public static Map<String, String> createTimeRange(long endTime, long startTime) {
        HashMap<String, String> map = new HashMap<>();
        putTimeRange(map, endTime, startTime);
        return map;
    }

    /**
     * Returns an empty map when value is null or empty, so callers get no time entries at all in
     * that case. Otherwise the map holds the time entries plus value under two keys. An exception
     * is logged at verbose level, and whatever was built so far is returned.
     */
    public static Map<String, String> createTimeRange(String value, long endTime, long startTime) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!StringUtils2.isEmpty(value)) {
                Map<String, String> timeMap = createTimeRange(endTime, startTime);
                if (timeMap != null && timeMap.size() > 0) {
                    map.putAll(timeMap);
                }
                // value is written after the time entries, so if a value key equals a time key,
                // value wins.
                map.put(StringLookup.lookup("", ""), value);
                map.put(StringLookup.lookup("", ""), value);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return map;
    }

    /**
     * Each time is written as decimal text under two keys, start before end. With endTime 1500 and
     * startTime 1000, two entries read "1000" and two read "1500". A null map throws inside the
     * try and is only logged, so nothing is written.
     */
    public static final void putTimeRange(Map<String, String> p_map,long endTime , long startTime){
        try {
            p_map.put( StringLookup.lookup("", ""),""+startTime);
            p_map.put( StringLookup.lookup("", ""),""+startTime);
            p_map.put( StringLookup.lookup("", ""),""+endTime);
            p_map.put( StringLookup.lookup("", ""),""+endTime);
        }catch (Exception e){
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * 传递view范围
     * @param view
     * @param p_map
     */
    public static void putViewPosition(View view,Map<String, String> p_map){
        try {
            // view.getContext() is the first dereference. A null view ends the method in the catch
            // with nothing written.
            Context context = view.getContext();
            int[] arr = new int[2];
            // getLocationOnScreen fills arr with the view's left and top in screen pixels. These
            // values and the view's size all go through ScreenUtils.pxToDp, so the four numbers
            // share one unit.
            view.getLocationOnScreen(arr);
            // Before the view has been laid out, getHeight and getWidth return 0, so the reported
            // size is 0 by 0.
            int height = ScreenUtils.pxToDp(context,view.getHeight());
            int width = ScreenUtils.pxToDp(context,view.getWidth());
            int x = ScreenUtils.pxToDp(context,arr[0]);
            int y = ScreenUtils.pxToDp(context,arr[1]);

            // putRectParams takes x, y, width, height in that order. Here width comes from
            // getWidth and height from getHeight, so the argument order must stay as written.
            putRectParams(x, y,width, height,p_map);
        }catch (Exception e){
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }
    /**
     * 传递x,y,w,h
     * @param p_x
     * @param p_y
     * @param p_w
     * @param p_h
     * @param p_map
     */
    public static void putRectParams(int p_x,int p_y,int p_w,int p_h,Map<String, String> p_map){
        // Joins x and y with a looked-up separator into one value, and width and height the same
        // way into another. For x 12, y 34, width 100 and height 50, the results are 12,
        // separator, 34 and 100, separator, 50. Unlike putViewPosition it has no try, so a null
        // map throws to the caller.
        String k = p_x + StringLookup.lookup("", "") + p_y;
        p_map.put(StringLookup.lookup("", ""),k);
        String v = p_w + StringLookup.lookup("", "") + p_h;
        p_map.put(StringLookup.lookup("", ""),v);
    }

    /**
     * Expects exactly four ints. A null array or any other length returns without touching params.
     * The layout is chosen by a value already in params, so that entry must be present before the
     * call. The report methods call this after merging extraParams, so a caller-supplied value
     * takes effect.
     */
    public static final void putPositionInfo(int[] arr, Map<String, String> params) {
        if (arr == null || arr.length != 4) {
            return;
        }
        // A missing entry reads as null. Null equals neither looked-up value, so it takes the
        // first branch below.
        String orientation = params.get(StringLookup.lookup("", ""));
        String key;
        StringBuilder builder;
        int last;
        // The individual values are only written for the other orientations, and the combined value is reordered
        if (!StringLookup.lookup("", "").equals(orientation) && !StringLookup.lookup("", "").equals(orientation)) {
            // Example for arr {10, 20, 30, 40}: this branch writes 10, 20, 30 and 40 as four
            // separate entries and builds the combined value 30, 40, 10, 20 with separators
            // between. The else branch writes no separate entries and keeps the order 10, 20, 30,
            // 40.
            params.put(StringLookup.lookup("", ""), "" + arr[0]);
            params.put(StringLookup.lookup("", ""), "" + arr[1]);
            params.put(StringLookup.lookup("", ""), "" + arr[2]);
            params.put(StringLookup.lookup("", ""), "" + arr[3]);
            key = StringLookup.lookup("", "");
            builder = new StringBuilder();
            builder.append(arr[2]);
            builder.append(StringLookup.lookup("", ""));
            builder.append(arr[3]);
            builder.append(StringLookup.lookup("", ""));
            builder.append(arr[0]);
            builder.append(StringLookup.lookup("", ""));
            // The last number is appended after the branches. Each branch therefore ends its
            // builder with a separator and leaves one element in last.
            last = arr[1];
        } else {
            key = StringLookup.lookup("", "");
            builder = new StringBuilder();
            builder.append(arr[0]);
            builder.append(StringLookup.lookup("", ""));
            builder.append(arr[1]);
            builder.append(StringLookup.lookup("", ""));
            builder.append(arr[2]);
            builder.append(StringLookup.lookup("", ""));
            last = arr[3];
        }
        // The combined value goes under the key chosen by the branch, so the two layouts can write
        // to different keys.
        params.put(key, builder.append(last).toString());
    }


    /**
     * Reports a view event in the background. Nothing is sent when the item or the material is
     * null. Fields are layered from base identity through event name, p_x, start flag, p_num,
     * display time, device and ad info and the visible ratio. p_map is merged last, so its entries
     * override any earlier ones with the same key.
     */
    public static void reportView(final AdSession p_monitorSession, final View p_view, final String p_x, final AdItemData p_showAdItemData, final MaterialData p_material, final boolean p_start, final int p_num, final Map<String, String> p_map){
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {

                    if(p_showAdItemData!=null && p_material!=null){
                        Map<String, String> map = buildBaseParams(p_monitorSession);
                        setBothValues(map, StringLookup.lookup("", ""));
                        // p_x is written only when it is non-empty. A null or empty value leaves
                        // those keys absent.
                        putNonEmptyValue(map, p_x);
                        // p_start picks one of two looked-up values for the same key.
                        map.put(StringLookup.lookup("", ""),p_start ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                        // p_num is sent as decimal text. The shorter overload passes 0.
                        map.put(StringLookup.lookup("", ""), p_num + "");
                        map.put(StringLookup.lookup("", ""), p_showAdItemData.getDisplayTime() + "");
                        putDeviceInfo(map);
                        putAdInfo(p_showAdItemData, p_material, map);
                        // putFloat appends rather than overwrites. The ratio from
                        // ViewHelper.getVisibleRatio is added to whatever combined entry is
                        // already in the map, and p_map, merged next, can still replace it.
                        putFloat(map, ViewHelper.getVisibleRatio(p_view));
                        if(p_map!=null && p_map.size()>0){
                            map.putAll(p_map);
                        }
                        Logger2.debug(  StringLookup.lookup("", ""), StringLookup.lookup("", ""),map);
                        // Goes to the material's statistic URL. The view argument is read only for
                        // the visible ratio above.
                        sendToStatistic(p_monitorSession,p_material.getStatisticUrl(),map);
                    }
                }catch (Exception e){
                    Logger2.verbose(StringLookup.lookup("", ""), "", e);
                }

            }
        });
    }

    /**
     * Same as the full overload with p_num fixed at 0.
     */
    public static void reportView(AdSession adSession, View view, String report, AdItemData adItemData, MaterialData materialData, boolean start, Map<String, String> map) {

        reportView( adSession,  view,  report,  adItemData,  materialData,   start,  0,  map);
    }

    /**
     * Background report for an ad event. It requires both item and material, takes the position
     * from the item, adds the material id and sends to the material URL. It takes no caller map,
     * so every field comes from the arguments and helpers.
     */
    public static void reportAdvertisement(AdSession session, final AdItemData adItemData, final MaterialData materialData) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, adItemData.getPosId());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // A null material id is dropped from the JSON by toJson rather than sent as an
                    // empty value.
                    map.put(StringLookup.lookup("", ""), materialData.getMaterialId());
                    putAdInfo(adItemData, materialData, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Debug variant of the ad report. It adds the error text only when it is non-empty, after all
     * other fields, so it wins over any same-key entry.
     */
    public static void reportAdvertisementDebug(AdSession session, final AdItemData adItemData, final MaterialData materialData, final String error) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // posId is put directly here, not through putNonEmptyValue. An empty posId is
                    // sent as an empty string, while a null one is dropped by toJson.
                    map.put(StringLookup.lookup("", ""), adItemData.getPosId());
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    putAdInfo(adItemData, materialData, map);
                    map.put(StringLookup.lookup("", ""), materialData.getMaterialId());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    if (!TextUtils.isEmpty(error)) {
                        map.put(StringLookup.lookup("", ""), error);
                    }
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Builds the same shape as reportAdvertisementResult but calls putAdInfo before putDeviceInfo.
     * Because later puts overwrite, the order matters only if those two helpers share a key.
     */
    public static void reportAdvertisementStatus(AdSession session, final AdItemData adItemData, final MaterialData materialData) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), adItemData.getPosId());
                    // Ad info is written before the device info and the fixed trailing entries, so
                    // those entries replace any same-key ad fields.
                    putAdInfo(adItemData, materialData, map);
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), materialData.getMaterialId());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * The material id is written before putAdInfo here, so an ad-info entry under the same key
     * would replace it. The two fixed entries after putAdInfo are written last.
     */
    public static void reportAdvertisementResult(AdSession session, final AdItemData adItemData, final MaterialData materialData) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), adItemData.getPosId());
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), materialData.getMaterialId());
                    putAdInfo(adItemData, materialData, map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Reports a deep-link attempt. deepLink chooses between two looked-up status values, and
     * extraParams overrides the helper fields. deltas is laid out by putPositionInfo last, so
     * position entries replace same-key values from extraParams, while the layout choice it reads
     * can come from extraParams.
     */
    public static void reportAdvertisementDeep(AdSession session, final AdItemData adItemData, final MaterialData materialData, final boolean deepLink, final int[] deltas, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, adItemData.getPosId());
                    String status = deepLink
                            ? StringLookup.lookup("", "")
                            : StringLookup.lookup("", "");
                    map.put(StringLookup.lookup("", ""), status);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), materialData.getMaterialId());
                    putAdInfo(adItemData, materialData, map);
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    // deltas must hold exactly four ints, or no position entries are added.
                    putPositionInfo(deltas, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Delegates with no extra parameters, so putPositionInfo reads its layout value only from
     * entries built inside the report.
     */
    public static void reportAdvertisementDeep(AdSession adSession, AdItemData adItemData, MaterialData materialData, boolean deepLink, int[] deltas) {
        reportAdvertisementDeep(adSession, adItemData, materialData, deepLink, deltas, null);
    }

    /**
     * Sends eventId, the version code and the numeric code as text, together with ad info. Unlike
     * the other ad reports it adds no device info. A code of -1, for example, is sent as "-1".
     */
    public static void reportAdCode(AdSession session, final String eventId, final AdItemData adItemData, final MaterialData materialData, final int code) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), eventId);
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    map.put(StringLookup.lookup("", ""), "" + code);
                    putAdInfo(adItemData, materialData, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * firstTime is passed as start and secondTime as end to putTimeRange, whose parameters run
     * end, start. firstTime 1000 and secondTime 1500 therefore produce start entries of 1000 and
     * end entries of 1500. count and the item's display time and display count are sent beside
     * them.
     */
    public static void reportAdTime(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final long firstTime, final long secondTime, final int count) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, posId);
                    putDeviceInfo(map);
                    putAdInfo(adItemData, materialData, map);
                    putTimeRange(map, secondTime, firstTime);
                    // The display time, count and display count are all written as decimal text,
                    // after the time range, so they win over any same-key time entry.
                    map.put(StringLookup.lookup("", ""), "" + adItemData.getDisplayTime());
                    map.put(StringLookup.lookup("", ""), "" + count);
                    map.put(StringLookup.lookup("", ""), "" + adItemData.getDisplayCount());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Convenience overload that seeds the extra map with one fixed entry before delegating.
     * reportAdActionDetail below does the same with the pair looked up at its own call site.
     */
    public static void reportAdAction(AdSession session, String eventId, AdItemData adItemData, MaterialData materialData, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        reportAdAction(session, eventId, adItemData, materialData, value, map);
    }

    public static void reportAdActionDetail(AdSession session, String eventId, AdItemData adItemData, MaterialData materialData, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        reportAdAction(session, eventId, adItemData, materialData, value, map);
    }

    /**
     * Here extraParams is merged right after the base map, before the fixed fields. Unlike the
     * other ad reports, the fixed entries, value, eventId, version code and ad info override
     * caller entries with the same key.
     */
    public static void reportAdAction(AdSession session, final String eventId, final AdItemData adItemData, final MaterialData materialData, final String value, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    if (extraParams != null && !extraParams.isEmpty()) {
                        map.putAll(extraParams);
                    }
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // value and eventId are put as given. A null in either is dropped from the
                    // JSON by toJson.
                    map.put(StringLookup.lookup("", ""), value);
                    map.put(StringLookup.lookup("", ""), eventId);
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    putAdInfo(adItemData, materialData, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Item and material are not checked before use. If either is null, putAdInfo throws on the
     * worker, the catch logs at verbose level and nothing is sent.
     */
    public static void reportAdState(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final String detail, final int count) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                Map<String, String> map = buildBaseParams(session);
                setBothValues(map, StringLookup.lookup("", ""));
                putNonEmptyValue(map, posId);
                putDeviceInfo(map);
                map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                // detail is added only when it is non-empty, so a blank detail leaves its key
                // absent.
                if (!TextUtils.isEmpty(detail)) {
                    map.put(StringLookup.lookup("", ""), detail);
                }
                putAdInfo(adItemData, materialData, map);
                // count is written through putIntValue, which catches its own failures so the
                // report still proceeds to sending.
                putIntValue(count, map);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                sendToStatistic(session, materialData != null ? materialData.getStatisticUrl() : "", map);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * extraParams is merged after putAdInfo and putDeviceInfo, so caller entries override those
     * helper fields where the keys match.
     */
    public static void reportAdFlag(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, posId);
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    putAdInfo(adItemData, materialData, map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Click report. The flag picks one of two values. extraParams is merged after the helpers, and
     * positions is laid out last by putPositionInfo, which needs exactly four ints.
     */
    public static void reportClick(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final int[] positions, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, posId);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    putAdInfo(adItemData, materialData, map);
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    putPositionInfo(positions, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Runs the same sequence of steps as reportClick. Only the strings looked up at each call site
     * can differ.
     */
    public static void reportClickEvent(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final int[] positions, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, posId);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    putAdInfo(adItemData, materialData, map);
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    putPositionInfo(positions, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Calls putNonEmptyValue before setBothValues, the reverse of reportClick. If those helpers
     * share a key, the event name wins here.
     */
    public static void reportClickAction(AdSession session, final String posId, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final int[] positions, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    putNonEmptyValue(map, posId);
                    setBothValues(map, StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    putAdInfo(adItemData, materialData, map);
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    putPositionInfo(positions, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Takes the position from adItemData.getPosId() rather than from an argument. Ad info is
     * written before the fixed entries and device info, so those replace same-key ad fields.
     */
    public static void reportClickResult(AdSession session, final String event, final AdItemData adItemData, final MaterialData materialData, final boolean flag, final int[] positions, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    putNonEmptyValue(map, adItemData.getPosId());
                    putAdInfo(adItemData, materialData, map);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    putDeviceInfo(map);
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    putPositionInfo(positions, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Writes the type entries into the caller's extraParams before handing off. The caller's map
     * is modified in place, and a null extraParams gets no type entries. flag false is always
     * passed, so the type inside reportClickDetail comes from the item's interaction type, and the
     * caller's entries, merged later, override it where keys match.
     */
    public static void reportClickWithType(AdSession session, String posId, AdItemData adItemData, MaterialData materialData, int[] positions, boolean flag, Map<String, String> extraParams) {
        putKeyValue(extraParams, flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        reportClickDetail(session, posId, false, adItemData, materialData, extraParams, positions);
    }

    /**
     * Note the argument order: extraParams comes before positions, unlike the other click reports.
     * Position entries are written last.
     */
    public static void reportClickDetail(AdSession session, final String posId, final boolean flag, final AdItemData adItemData, final MaterialData materialData, final Map<String, String> extraParams, final int[] positions) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (adItemData != null && materialData != null) {
                    Map<String, String> map = buildBaseParams(session);
                    setBothValues(map, StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    putNonEmptyValue(map, posId);
                    putAdInfo(adItemData, materialData, map);
                    // flag true selects the first type value. Otherwise interaction type 1 or 2
                    // selects one of two others. Any other interaction type, such as 3, adds no
                    // type entries from here.
                    if (flag) {
                        putKeyValue(map, StringLookup.lookup("", ""));
                    } else if (1 == adItemData.getInteractionType()) {
                        putKeyValue(map, StringLookup.lookup("", ""));
                    } else if (2 == adItemData.getInteractionType()) {
                        putKeyValue(map, StringLookup.lookup("", ""));
                    }
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    putPositionInfo(positions, map);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendToStatistic(session, materialData.getStatisticUrl(), map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Shorthand that passes empty strings for both option values.
     */
    public static void reportSessionEvent(AdSession session, String posId, String traceData, int count, long time, boolean flag,
            String detail1, String detail2, String detail3, String detail4) {
        reportSessionEvent(session, posId, traceData, count, time, flag, detail1, detail2, detail3, detail4, "", "");
    }

    /**
     * Runs only when UrlUtils.isReportEnabled allows this posId for the session's context. The
     * check happens on the worker, so a null session fails there and is logged at verbose level.
     */
    public static void reportSessionEvent(AdSession session, final String posId, final String traceData, final int count, final long time,
            final boolean flag, final String detail1, final String detail2, final String detail3, final String detail4,
            final String option1, final String option2) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (UrlUtils.isReportEnabled(session.getContext(), posId)) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), posId);
                    map.put(StringLookup.lookup("", ""), "");
                    setNullableValue(map, traceData);
                    map.put(StringLookup.lookup("", ""), String.valueOf(time));
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // Null option and detail arguments are sent as empty strings. posId is put as
                    // given and is dropped by toJson when it is null.
                    map.put(StringLookup.lookup("", ""), option2 == null ? "" : option2);
                    map.put(StringLookup.lookup("", ""), option1 == null ? "" : option1);
                    // The optional-value entry is set to an empty string here rather than taken
                    // from an argument.
                    putOptionalValue(map, "");
                    // count travels in a separate map that is merged after all other fields, so it
                    // overrides any same-key entry put above.
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put(StringLookup.lookup("", ""), "" + count);
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), detail1 == null ? "" : detail1);
                    map.put(StringLookup.lookup("", ""), detail2 == null ? "" : detail2);
                    map.put(StringLookup.lookup("", ""), detail3 == null ? "" : detail3);
                    map.put(StringLookup.lookup("", ""), detail4 == null ? "" : detail4);
                    if (extraMap.size() > 0) {
                        map.putAll(extraMap);
                    }
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendDefault(session, map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Session state report, gated by isReportEnabled. code is written as decimal text, so 7
     * becomes "7". Null details become empty strings.
     */
    public static void reportSessionState(AdSession session, final String posId, final String traceData, final int code, final String detail1,
            final long time, final String detail2, final boolean flag) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (UrlUtils.isReportEnabled(session.getContext(), posId)) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), posId);
                    setNullableValue(map, traceData);
                    map.put(StringLookup.lookup("", ""), String.valueOf(code));
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), String.valueOf(time));
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), detail1 == null ? "" : detail1);
                    map.put(StringLookup.lookup("", ""), detail2 == null ? "" : detail2);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendDefault(session, map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Shorthand that passes empty strings for option1 and option2.
     */
    public static void reportSessionDetail(AdSession session, String posId, String extraInfo, String traceData, long time, boolean flag,
            String detail1, String detail2, int count, String detail3, String detail4) {
        reportSessionDetail(session, posId, extraInfo, traceData, time, flag, detail1, detail2, count, detail3, detail4, "", "");
    }

    /**
     * extraInfo goes through putOptionalValue, the same entry that reportSessionEvent fills with
     * an empty string. count is written directly here rather than through a merged map.
     */
    public static void reportSessionDetail(AdSession session, final String posId, final String extraInfo, final String traceData,
            final long time, final boolean flag, final String detail1, final String detail2, final int count,
            final String detail3, final String detail4, final String option1, final String option2) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (UrlUtils.isReportEnabled(session.getContext(), posId)) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), posId);
                    map.put(StringLookup.lookup("", ""), "");
                    setNullableValue(map, traceData);
                    map.put(StringLookup.lookup("", ""), String.valueOf(time));
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), detail1 == null ? "" : detail1);
                    map.put(StringLookup.lookup("", ""), option2 == null ? "" : option2);
                    map.put(StringLookup.lookup("", ""), option1 == null ? "" : option1);
                    // A null extraInfo is stored as null and then dropped by toJson.
                    putOptionalValue(map, extraInfo);
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), detail2 == null ? "" : detail2);
                    map.put(StringLookup.lookup("", ""), "" + count);
                    map.put(StringLookup.lookup("", ""), detail3 == null ? "" : detail3);
                    map.put(StringLookup.lookup("", ""), detail4 == null ? "" : detail4);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendDefault(session, map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * value is put as given, so a null value is dropped from the JSON by toJson. Null details
     * become empty strings.
     */
    public static void reportSessionResult(AdSession session, final String posId, final String traceData, final String value,
            final String detail1, final long time, final String detail2, final boolean flag) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (UrlUtils.isReportEnabled(session.getContext(), posId)) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), posId);
                    setNullableValue(map, traceData);
                    map.put(StringLookup.lookup("", ""), value);
                    map.put(StringLookup.lookup("", ""), String.valueOf(time));
                    map.put(StringLookup.lookup("", ""), "" + AdUtils.getVersionCode());
                    map.put(StringLookup.lookup("", ""), flag ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), detail1 == null ? "" : detail1);
                    map.put(StringLookup.lookup("", ""), detail2 == null ? "" : detail2);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendDefault(session, map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    /**
     * Puts count and code as text into the extra map. The full overload merges that map after
     * every other field, so these entries override same-key ones. For example, count 3 and code 0
     * arrive as "3" and "0".
     */
    public static void reportSessionAction(AdSession session, String eventId, String posId, String value, String extraInfo,
            String traceData, int code, int count) {
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup("", ""), "" + count);
        map.put(StringLookup.lookup("", ""), String.valueOf(code));
        reportSessionAction(session, eventId, posId, value, extraInfo, traceData, map);
    }

    /**
     * Gated by UrlUtils.isReportEnabled like the other session reports. It adds device info but no
     * ad info, since no item or material is passed.
     */
    public static void reportSessionAction(AdSession session, final String eventId, final String posId, final String value,
            final String extraInfo, final String traceData, final Map<String, String> extraParams) {
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                if (UrlUtils.isReportEnabled(session.getContext(), posId)) {
                    Map<String, String> map = buildBaseParams(session);
                    map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), posId);
                    map.put(StringLookup.lookup("", ""), eventId);
                    setNullableValue(map, traceData);
                    map.put(StringLookup.lookup("", ""), value);
                    putOptionalValue(map, extraInfo);
                    putDeviceInfo(map);
                    if (extraParams != null && extraParams.size() > 0) {
                        map.putAll(extraParams);
                    }
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), map);
                    sendDefault(session, map);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        });
    }

    // Maps a type code to the value reported with it
    private static String key(String id) {
        // Null or empty ids map to an empty string before any comparison, so equals is never
        // called on null.
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (id.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        // An id that matches none of the looked-up codes also yields an empty string, so unknown
        // codes are sent with an empty mapped value rather than failing.
        return "";
    }

    /**
     * Shorthand for putTriple with a fixed looked-up valueId.
     */
    public static void put(Map<String, String> map, String mapId, String value) {
        putTriple(map, mapId, value, StringLookup.lookup("", ""));
    }

    /**
     * Writes mapId, valueId, the value key(mapId) gives for mapId, and value twice. value goes
     * through String.valueOf, so a null value is sent as the text "null", while setNullableValue
     * sends an empty string. A null map returns immediately.
     */
    public static void putTriple(Map<String, String> map, String mapId, String value, String valueId) {
        if (map == null) return;
        try{
            map.put(StringLookup.lookup("", ""), mapId);
            map.put(StringLookup.lookup("", ""), valueId);
            map.put(StringLookup.lookup("", ""), key(mapId));
            map.put(StringLookup.lookup("", ""), String.valueOf(value));
            map.put(StringLookup.lookup("", ""), String.valueOf(value));
        }catch (Exception e){
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Formats with String.valueOf(float), so 0.5f becomes "0.5". The result is appended to the
     * combined entry under a looked-up name instead of replacing it.
     */
    public static void putFloat(Map<String, String> map, float value) {
        appendValue(map, StringLookup.lookup("", ""), String.valueOf(value));
    }

    /**
     * Writes two fixed entries and mapId, then the three ints only when arr has exactly three
     * elements. A null or differently sized array leaves just the first three entries, and
     * String.valueOf turns a null mapId into "null".
     */
    public static void putIntsTriple(Map<String, String> map, String mapId, int[] arr) {
        if (map == null) return;

        try {
            map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            map.put(StringLookup.lookup("", ""), String.valueOf(mapId));
            if (arr != null && arr.length == 3) {
                map.put(StringLookup.lookup("", ""), String.valueOf(arr[0]));
                map.put(StringLookup.lookup("", ""), String.valueOf(arr[1]));
                map.put(StringLookup.lookup("", ""), String.valueOf(arr[2]));
            }
        }catch (Exception e){
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Starts every ad and session report with identity fields: app id, channel id, manufacturer,
     * the device id from LocationProvider, a system property value, advertising ids and tracking
     * flags. A null session or null id info throws, and every caller of this method catches that
     * on the worker.
     */
    private static Map<String,String> buildBaseParams(AdSession session){
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup("", ""), session.getAppId());
        map.put(StringLookup.lookup("", ""), ChannelId.getChannelId(session.getContext()));
        map.put(StringLookup.lookup("", ""), DeviceInfo.getManufacturer());
        map.put(StringLookup.lookup("", ""), LocationProvider.getInstance().getDeviceId());
        map.put(StringLookup.lookup("", ""), AdUtils.getSystemPropertyValue());
        String gaid = session.getIdInfo().getGaid();
        // Empty or null GAID and OAID are normalized to an empty string. The key then still
        // appears in the JSON instead of being dropped by toJson for null.
        if (TextUtils.isEmpty(gaid)) {
            gaid = "";
        }
        map.put(StringLookup.lookup("", ""),gaid);
        String oaid = session.getIdInfo().getOaid();
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        map.put(StringLookup.lookup("", ""),oaid);

        // Each boolean becomes one of two looked-up values for its key.
        map.put(StringLookup.lookup("", ""),session.getIdInfo().isLimitTracking() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        map.put(StringLookup.lookup("", ""),session.getIdInfo().isPersonalAdEnabled() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));

        OpenIdManager.DeviceIdHolder imeiHolder = session.getIdInfo().getImeiHolder();
        // IMEI entries are added only when the holder exists. Its value goes in together with the
        // number 1, and a null holder leaves both keys absent.
        if(imeiHolder != null) {
            map.put(StringLookup.lookup("", ""), imeiHolder.value);
            map.put(StringLookup.lookup("", ""), String.valueOf(1));
        }
        return map;
    }


    /**
     * Writes the version code under two keys, plus the account token and name from the
     * DeviceInfoManager singleton. A null token or name is dropped later by toJson.
     */
    private static final void putDeviceInfo(Map<String, String> map) {
        map.put(StringLookup.lookup("", ""),""+AdUtils.getVersionCode());
        map.put(StringLookup.lookup("", ""),""+AdUtils.getVersionCode());
        String accountToken = DeviceInfoManager.getInstance().getAccountToken();
        map.put(StringLookup.lookup("", ""), accountToken);
        map.put(StringLookup.lookup("", ""),DeviceInfoManager.getInstance().getAccountName());

    }

    /**
     * Used by reportAdState for count. Failures are caught here, so the report goes on.
     */
    private static void putIntValue(int value, Map<String, String> params) {
        try {
            params.put(StringLookup.lookup("", ""), "" + value);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Writes mapValue as given, null included, and toJson then drops a null. putExtraValue below
     * is the public counterpart with the key looked up at its own call site.
     */
    private static void putOptionalValue(Map<String, String> map, String mapValue) {
        if(map!=null){
            map.put(StringLookup.lookup("", ""), mapValue);
        }
    }

    public static void putExtraValue(Map<String, String> map, String mapValue) {
        if (map != null) {
            map.put(StringLookup.lookup("", ""), mapValue);
        }
    }

    // Adds name and value to the combined entry, keeping what it already holds
    public static void appendValue(Map<String, String> map, String name, String value) {
        if (map != null) {
            // With no combined entry, the result is name, a first separator, value. If the entry
            // already holds "a", the result is "a", a second separator, name, the first separator,
            // value. An empty existing string counts as absent, and a null map is ignored.
            String existing = map.get(StringLookup.lookup("", ""));
            String combined = (!TextUtils.isEmpty(existing) ? existing + StringLookup.lookup("", "") : "") + name
                    + StringLookup.lookup("", "") + value;
            map.put(StringLookup.lookup("", ""), combined);
        }
    }

    /**
     * Writes mapValue under two keys only when it is non-empty. A null or empty posId leaves any
     * earlier value for those keys untouched.
     */
    private static void putNonEmptyValue(Map<String, String> map, String mapValue) {
        if (map != null) {
            if (!TextUtils.isEmpty(mapValue)) {
                map.put(StringLookup.lookup("", ""), mapValue);
                map.put(StringLookup.lookup("", ""), mapValue);
            }
        }
    }

    /**
     * Null becomes an empty string under both keys, so the trace entries always appear in the
     * JSON.
     */
    private static void setNullableValue(Map<String, String> map, String mapValue) {
        if (map != null) {
            map.put(StringLookup.lookup("", ""), mapValue != null ? mapValue : "");
            map.put(StringLookup.lookup("", ""), mapValue == null ? "" : mapValue);
        }
    }

    /**
     * A null map is ignored. Otherwise eventName is written under two keys as given, and a null
     * name is later dropped by toJson.
     */
    private static void setBothValues(Map<String, String> map, String eventName) {
        if (map != null) {
            map.put(StringLookup.lookup("", ""), eventName);
            map.put(StringLookup.lookup("", ""), eventName);
        }
    }

    /**
     * Neither argument is checked for null: a null item or material throws NullPointerException,
     * which the report methods catch. Item fields come first, then material ids. Trace data and
     * ext data come last with null turned into an empty string, so those always appear, while a
     * null ad id or plan id is dropped by toJson.
     */
    private static final void putAdInfo(AdItemData adItemData, MaterialData materialData, Map<String, String> map) {
        map.put(StringLookup.lookup("", ""), adItemData.getAdId());
        map.put(StringLookup.lookup("", ""), adItemData.getRequestId());
        // The cached flag is reported as one of two looked-up values rather than as a boolean.
        map.put(StringLookup.lookup("", ""), adItemData.isCached() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        map.put(StringLookup.lookup("", ""), adItemData.getPlanId());
        putOptionalValue(map, adItemData.getExtraInfo());
        map.put(StringLookup.lookup("", ""), materialData.getCreativeId());
        map.put(StringLookup.lookup("", ""), materialData.getTemplateId());
        setNullableValue(map, adItemData.getTraceData());
        map.put(StringLookup.lookup("", ""), adItemData.getExtData() != null ? adItemData.getExtData() : "");
    }

    /**
     * Adds a fixed entry and the material id, sending a null id as an empty string. Nothing
     * happens when the map or the material is null.
     */
    public static void putMaterialInfo(Map<String, String> map, MaterialData materialData) {
        if (map != null && materialData != null) {
            map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            map.put(StringLookup.lookup("", ""), materialData.getMaterialId() != null ? materialData.getMaterialId() : "");
        }

    }

    /**
     * Writes p_value, a fixed entry, and the description val(p_value) returns for it. For a value
     * matching none of the codes, or for null, the description is an empty string, while p_value
     * itself is stored as given.
     */
    public static void putKeyValue(Map<String, String> p_map, String p_value) {
        if (p_map != null) {
            p_map.put(StringLookup.lookup("", ""), p_value);
            p_map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            p_map.put(StringLookup.lookup("", ""), val(p_value));
        }

    }

    // Maps a type code to its description value
    private static String val(String p_value) {
        // Empty input short-circuits to an empty string before any equals call.
        if (TextUtils.isEmpty(p_value)) {
            return "";
        }
        if (p_value.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (p_value.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (p_value.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (p_value.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        if (p_value.equals(StringLookup.lookup("", ""))) {
            return StringLookup.lookup("", "");
        }
        // Unmatched codes fall through to an empty string, as in key().
        return "";
    }

    /**
     * Validates on the calling thread. A null session or empty functionId only logs at debug level
     * and returns, so nothing is scheduled. Otherwise the worker sends the base params, a fixed
     * entry, functionId, mode with null as an empty string, and code as text, through sendDefault.
     */
    public static void reportSimple(AdSession session, final String functionId, final String mode, final int code) {
        if (session == null || TextUtils.isEmpty(functionId)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        ThreadPoolManager.executeCachedOrDiscard(() -> {
            try {
                Map<String, String> params = buildBaseParams(session);
                params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                params.put(StringLookup.lookup("", ""), functionId);
                params.put(StringLookup.lookup("", ""), mode != null ? mode : "");
                params.put(StringLookup.lookup("", ""), String.valueOf(code));
                sendDefault(session, params);
            } catch (Exception e) {
                // Failures while building or sending are logged at debug level, and the report is
                // not retried.
                Logger2.debug(StringLookup.lookup("", ""), "", e);
            }
        });
    }
}
