/*
 * Builds statistics events for negative-feedback actions and sends them to the engine's stats
 * manager. All six public methods follow one path. First, buildStatEvent fills the fields common
 * to the task and, when given, the ADN config and ad data. The method then adds its own fields,
 * logs the event under TAG and reports it through AdEngine.getAdContext(). The class keeps no
 * state beyond the TAG constant, so one instance can serve any number of calls.
 */
package com.elravo.sdk.business.negative.model.setting.stat;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.negative.NegativeFeedbackHelper;
import com.elravo.sdk.common.model.StatsEvent;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.UrlChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class NegativeStatReporter {

    private static final String TAG = "";

    /**
     * Dislike events carry the task, ADN and ad-data fields taken from the adapter, plus the
     * source id chosen by the caller.
     */
    public void reportDislike(@NonNull BaseAdAdapter adapter, int sourceId) {
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adapter.getAdTask(), adapter.getAdnInfo(), adapter.getAdData());
        statsEvent.put(StringLookup.get("", ""), String.valueOf(sourceId));
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    public void reportDemotion(@NonNull BaseAdAdapter adapter, int sourceId) {
        AdData2 adData2 = adapter.getAdData();
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adapter.getAdTask(), adapter.getAdnInfo(), adapter.getAdData());
        // The source id from onDisLikeClick's demotion branch is 0, 1 or 2 and is stored as text.
        statsEvent.put(StringLookup.get("", ""), String.valueOf(sourceId));
        appendEncodedContent(statsEvent, adData2);
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    /**
     * Sent by the manager when an ad check finds the ad blocked; that caller always passes source
     * id 1.
     */
    public void reportAdForbidden(@NonNull BaseAdAdapter adapter, int sourceId) {
        AdData2 adData2 = adapter.getAdData();
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adapter.getAdTask(), adapter.getAdnInfo(), adapter.getAdData());
        statsEvent.put(StringLookup.get("", ""), String.valueOf(sourceId));
        appendEncodedContent(statsEvent, adData2);
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    /**
     * The task-only check has no adapter, so null is passed for both the ADN config and the ad
     * data. The task's app key, network name and slot key are added directly instead.
     */
    public void reportSdkForbidden(@NonNull AdTask adTask, int sourceId) {
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adTask, null, null);
        statsEvent.put(StringLookup.get("", ""), adTask.getAppKey());
        statsEvent.put(StringLookup.get("", ""), adTask.getNetworkName());
        statsEvent.put(StringLookup.get("", ""), adTask.getSlotKey());
        statsEvent.put(StringLookup.get("", ""), String.valueOf(sourceId));
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    /**
     * Selected option positions are stored as a JSON array string. A null or empty free text is
     * replaced, so the text field is put on every complaint.
     */
    public void reportQualityComplain(@NonNull BaseAdAdapter adapter, @Nullable List<Integer> positions, @Nullable String edtContent) {
        AdData2 adData2 = adapter.getAdData();
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adapter.getAdTask(), adapter.getAdnInfo(), adapter.getAdData());
        statsEvent.put(StringLookup.get("", ""), NegativeFeedbackHelper.toJsonArray(positions).toString());
        statsEvent.put(StringLookup.get("", ""), TextUtils.isEmpty(edtContent) ? "" : edtContent);
        appendEncodedContent(statsEvent, adData2);
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    /**
     * ADN events pass the config but no ad data, so buildStatEvent adds the ADN fields and skips
     * the ad-data fields and the content.
     */
    public void reportAdnForbidden(@NonNull AdTask adTask, @NonNull AdnConfig adnConfig, int sourceId) {
        StatsEvent statsEvent = buildStatEvent(StringLookup.get("", ""), StringLookup.get("", ""), adTask, adnConfig, null);
        statsEvent.put(StringLookup.get("", ""), String.valueOf(sourceId));
        NegativeFeedbackHelper.logTagged(TAG, StringLookup.get("", "") + statsEvent);
        AdEngine.getAdContext().getStatsManager().report(statsEvent);
    }

    /**
     * The common fields come from the task on every call. The caller type is converted with
     * UrlChecker.toMediaType before being stored as an int.
     */
    private StatsEvent buildStatEvent(@NonNull String event, @NonNull String action, @NonNull AdTask adTask, @Nullable AdnConfig adnConfig, @Nullable AdData2 adData2) {
        StatsEvent statsEvent = new StatsEvent(event, action, adTask);
        statsEvent.put(StringLookup.get("", ""), adTask.getAppKey());
        statsEvent.put(StringLookup.get("", ""), adTask.getSlotKey());
        statsEvent.put(StringLookup.get("", ""), adTask.getSessionId());
        statsEvent.putInt(StringLookup.get("", ""), UrlChecker.toMediaType(adTask.getAdCallerType()));

        // ADN id, app key, placement id and ad source are added only when a config is passed,
        // which is the case for ad, dislike, demotion, complaint and ADN events.
        if (adnConfig != null) {
            statsEvent.putInt(StringLookup.get("", ""), adnConfig.getAdnId());
            statsEvent.put(StringLookup.get("", ""), adnConfig.getAdnAppKey());
            statsEvent.put(StringLookup.get("", ""), adnConfig.getPlacementId());
            statsEvent.put(StringLookup.get("", ""), adnConfig.getAdSource());
        }

        if (adData2 != null) {
            statsEvent.put(StringLookup.get("", ""), adData2.getAssetId());
            statsEvent.put(StringLookup.get("", ""), adData2.isVideo() ? StringLookup.get("", "") : StringLookup.get("", ""));
            statsEvent.put(StringLookup.get("", ""), String.valueOf(adData2.getCreateType()));
            // Display type is added only when positive, so a zero or negative value leaves the
            // field out.
            if (adData2.getDisplayType() > 0) {
                statsEvent.put(StringLookup.get("", ""), String.valueOf(adData2.getDisplayType()));
            }
            appendEncodedContent(statsEvent, adData2);
        }

        return statsEvent;
    }

    /**
     * 对广告内容进行URL编码后追加到统计事件中
     */
    private void appendEncodedContent(@NonNull StatsEvent statsEvent, @NonNull AdData2 adData2) {
        // Null or empty content adds nothing. If the charset is rejected, the stack trace is
        // printed and the field is left out instead of the call failing.
        String content = adData2.getContent();
        if (content != null && content.length() > 0) {
            String encodedContent = null;
            try {
                encodedContent = URLEncoder.encode(content, StringLookup.get("", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (encodedContent != null) {
                statsEvent.put(StringLookup.get("", ""), encodedContent);
            }
        }
    }
}
