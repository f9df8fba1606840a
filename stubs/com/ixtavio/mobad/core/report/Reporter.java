// Stand-in for the MobAd SDK's report channel: the report service is not part of this build, so each report is kept
// in memory (its kind and values) and none is uploaded.
package com.ixtavio.mobad.core.report;

import android.content.Context;

import com.ixtavio.mobad.cache.AdConfig2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Reporter {
    private static final List<List<Object>> REPORTS = new ArrayList<>();

    private final AdConfig2 adContext;
    private Context context;
    private String appId;
    private int channelCode;
    private int channelLevel;

    public Reporter(AdConfig2 adContext) {
        this.adContext = adContext;
    }

    public void init(Context context, String appId, int channelCode, int channelLevel) {
        this.context = context;
        this.appId = appId;
        this.channelCode = channelCode;
        this.channelLevel = channelLevel;
    }

    /** The sink the event tracker's errors go to. */
    public Reporter getSink() {
        return this;
    }

    public void report(String message, int code) {
        keep("error", message, code);
    }

    /** An ad event of a kind with the ad's package, ids and trace. */
    public void report(String posId, int type, String packageName, String adId, String materialId, String requestId,
                       String traceData) {
        keep("event", posId, type, packageName, adId, materialId, requestId, traceData);
    }

    /** A failed show of a loaded ad, with its ids. */
    public void reportFailure(String posId, int type, String adId, String requestId, String materialId,
                              String templateId, String slotId) {
        keep("failure", posId, type, adId, requestId, materialId, templateId, slotId);
    }

    /** A video that played for another time than its material says. */
    public void reportDurationMismatch(String materialId, String url, long materialDuration, long playedDuration) {
        keep("duration", materialId, url, materialDuration, playedDuration);
    }

    public void report(Map<String, String> params) {
        keep("params", params);
    }

    /** The sink of the template views' actions. */
    public Reporter getAssetManager() {
        return this;
    }

    public void onAction(int position, int action) {
        keep("action", position, action);
    }

    public void reportExtra(int count, String text, JSONObject extra) {
        keep("stored", count, text, extra == null ? null : extra.toString());
    }

    public void reportRect(int first, int second, int third, int fourth) {
        keep("counters", first, second, third, fourth);
    }

    public void reportNumber(String key, int count) {
        keep("number", key, count);
    }

    public void reportSize(String key, int value) {
        keep("size", key, value);
    }

    public void reportText(String text) {
        keep("text", text);
    }

    public void reportName(String name) {
        keep("name", name);
    }

    public void reportTag(String tag) {
        keep("tag", tag);
    }

    public void reportMessage(String message) {
        keep("message", message);
    }

    public void reportValue(String key, int count) {
        keep("value", key, count);
    }

    public void reportSource(String stackTrace) {
        keep("exception", stackTrace);
    }

    /** The channel the loaders' and the fallback's statistics go to. */
    public Reporter getStatReporter() {
        return this;
    }

    public Reporter getFallbackReporter() {
        return this;
    }

    public void reportDetail(String posId, String tag, int action, long waste, String stat, String key, long duration,
                             String detail) {
        keep("detail", posId, tag, action, waste, stat, key, duration, detail);
    }

    public void reportDetailFinish(String posId, String tag, int action, long waste, String stat, String key,
                                   long duration, String detail) {
        keep("detailFinish", posId, tag, action, waste, stat, key, duration, detail);
    }

    public void reportSdkUnsupported(String posId, int reason, int coreVersion) {
        keep("sdkUnsupported", posId, reason, coreVersion);
    }

    public void reportFallback(String posId, int reason, int coreVersion) {
        keep("fallback", posId, reason, coreVersion);
    }

    public void reportBridgeError(int code, int coreVersion) {
        keep("bridgeError", code, coreVersion);
    }

    private void keep(Object... values) {
        List<Object> report = new ArrayList<>(Arrays.asList(values));
        report.add(appId);
        synchronized (REPORTS) {
            REPORTS.add(report);
        }
    }

    /** A loaded response, with the ad's request, ids and trace. */
    public void reportResponse(String posId, int type, String requestId, String adId, String materialId,
                               String traceData, String extData) {
        keep("response", posId, type, requestId, adId, materialId, traceData, extData);
    }

    /** The bidding outcome of a placement's load: won, with the channel, its price and the price it won at. */
    public void reportWin(String posId, String requestId, int channel, int ecpm, int winPrice) {
        keep("win", posId, requestId, channel, ecpm, winPrice);
    }

    /** Lost, with the reason, the winner and the channel, its price and the winning price. */
    public void reportLoss(String posId, String requestId, int code, String winner, int channel, int ecpm,
                           int winPrice) {
        keep("loss", posId, requestId, code, winner, channel, ecpm, winPrice);
    }

    /** The price a loaded placement answered with, and its channel. */
    public void reportEcpm(String posId, String requestId, int ecpm, int channel) {
        keep("ecpm", posId, requestId, ecpm, channel);
    }

    public void reportShow(String posId, String requestId) {
        keep("show", posId, requestId);
    }

    /** The SDK start's timing: whether it finished, how long it took and its steps. */
    public void report(boolean finished, long duration, String steps) {
        keep("start", finished, duration, steps);
    }
}
