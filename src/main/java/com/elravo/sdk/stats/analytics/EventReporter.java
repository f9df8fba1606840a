/*
 * Collects analytics events on a background executor into a pending list, filters them through
 * sampling rules parsed from a JSON array, and turns the kept events into one text payload stored
 * through the superclass's addData. addEvent queues an event, transformed first when it asks for
 * that, and then calls scheduleCollect. onCollect hands the whole pending list to the DAI tracker,
 * builds the payload, and clears the list only after a successful save, then schedules an upload.
 * The pending list and the rules list are shared by tasks sent to ThreadUtils.execute, and
 * isForceCollect compares the list size with the configured batch size.
 */
package com.elravo.sdk.stats.analytics;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.dai.DaiComponentRegistry;
import com.elravo.sdk.business.dai.DaiTracker;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.model.StatsEvent;
import com.elravo.sdk.common.model.StatsParams;
import com.elravo.sdk.stats.common.DataCollector;
import com.elravo.sdk.stats.common.StatsConfig;
import com.elravo.sdk.stats.common.UploadScheduler;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.StringUtil2;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter extends DataCollector{

    /**
     * Events waiting for the next collect: added by addEvent tasks, pruned in buildPayload, and
     * cleared in onCollect only when addData reports success.
     */
    private List<StatsParams> pendingEvents = new ArrayList<>();
    /**
     * Sampling rules, null until loadRules parses a non-empty string; null or empty means every
     * event is reported.
     */
    @Nullable
    private ArrayList<Rule> rules;

    public EventReporter(@NonNull AdContext adContext, @NonNull StatsConfig statsConfig) {
        super(adContext, statsConfig);
    }

    /**
     * Passes the unfiltered pending list to the tracker when one is registered and does nothing
     * otherwise; onCollect calls it before buildPayload, so the tracker also sees events the rules
     * later drop.
     */
    private void uploadPending() {
        DaiTracker daiTracker = DaiComponentRegistry.getInstance().getTracker();
        if(null != daiTracker) {
            daiTracker.track(pendingEvents);
        }
    }

    /**
     * Removes rejected events from pendingEvents itself, so they stay gone even if the save later
     * fails; returns an empty string when no event survives, otherwise a header line followed by
     * one line per event.
     */
    private String buildPayload() {
        // drop events filtered out by the sampling rules
        Iterator<StatsParams> iteratos = pendingEvents.iterator();
        // Removing through the iterator lets the list shrink while it is being walked without a
        // ConcurrentModificationException.
        while (iteratos.hasNext()) {
            StatsParams event = iteratos.next();
            String eventTag = event.getParam(StringLookup.lookup("", ""));
            String eventBiz = event.getParam(StringLookup.lookup("", ""));
            if (!shouldReport(eventTag, eventBiz)) {
                iteratos.remove();
            }
        }

        if (pendingEvents.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        Map<String, String> metadata = mAdContext.getLocalConfig().getAllParams();
        sb.append(StringLookup.lookup("", ""));
        // Each local config param is written as a backtick, the key, '=' and the value, all on the
        // header line.
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            sb.append('`').append(entry.getKey()).append('=');
            String v = entry.getValue();
            // An empty value leaves just "key="; other values have two looked-up regular
            // expressions replaced by spaces and newlines removed, so no value can break the
            // line-per-event layout.
            if (!StringUtil2.isEmpty(v)) {
                v = v.replaceAll(StringLookup.lookup("", ""), " ")
                        .replaceAll(StringLookup.lookup("", ""), " ")
                        .replaceAll("\n", "");
                sb.append(v);
            }
        }
        // Logs only the header, since the event lines are appended after this point.
        RunLog.i(TAG, StringLookup.lookup("", ""), sb.toString());
        for (StatsParams event : pendingEvents) {
            String content = event.toString();
            sb.append("\n").append(content);
        }

        return sb.toString();
    }

    /**
     * Reports everything when there are no rules; any rule whose category equals a looked-up
     * marker rejects every event; otherwise the first rule matching both the tag and the biz value
     * decides by random sampling, and a tag or biz value that no rule matches is reported.
     */
    private boolean shouldReport(@NonNull String eventTag, @NonNull String eventBiz) {
        if (null == rules || rules.isEmpty()) {
            return true;
        }
        StringLookup.lookup("", "");
        for (Rule rule : rules) {
            if (StringLookup.lookup("", "").equals(rule.category)) {
                return false;
            }
        }
        for (Rule rule : rules) {
            if (!eventTag.equals(rule.category)) {
                continue;
            }
            // A rule for this tag whose pattern equals a looked-up marker rejects the event before
            // the biz value is compared.
            if (StringLookup.lookup("", "").equals(rule.pattern)) {
                return false;
            }
            if (!eventBiz.equals(rule.pattern)) {
                continue;
            }
            // nextInt(100) gives 0..99, so a rate of 30 passes for rolls 0..29, about 30 in 100; a
            // rate of 100 always passes and 0 never does.
            int range = new Random().nextInt(100);
            if (rule.sampleRate > range) {
                return true;
            }
            // The first rule matching both tag and biz is final: a failed roll rejects the event
            // without looking at later rules.
            return false;
        }
        return true;
    }

    @Override
    protected String getLogTag() {
        return StringLookup.lookup("", "");
    }

    @Override
    public void flush() {
    }

    @Override
    protected UploadScheduler createSender() {

        // Creates the sender on the first call and returns the same instance afterwards.
        if (null == sender) {
            sender = new WaUploadStats(mAdContext, statsConfig);
        }
        return sender;
    }

    @Override
    protected void onCollect() {

        uploadPending();

        // addData receives an empty string when every event was filtered out.
        boolean saved = addData(buildPayload());

        if (saved) {
            pendingEvents.clear();
            // isAutoFlush returns true here, so each successful save is followed by an upload
            // request unless a subclass overrides it.
            if (isAutoFlush()) {
                scheduleUpload();
            }
        }
    }

    @Override
    protected boolean isForceCollect() {
        // Strictly greater: with a batch size of 50, a collect is forced from the 51st pending
        // event.
        return pendingEvents.size() > statsConfig.getUploadBatchSize();
    }

    /**
     * Parses on executor 4, the same one addEvent uses; null or empty input returns early and
     * keeps any earlier rules, and otherwise old rules are cleared first, so JSON that fails to
     * parse leaves an empty list and every event is reported.
     */
    protected void loadRules(@Nullable final String rulesJson) {
        // report all events by default.
        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isEmpty(rulesJson)) {
                    return;
                }
                if (null != rules) {
                    rules.clear();
                } else {
                    rules = new ArrayList<>();
                }
                try {
                    JSONArray array = new JSONArray(rulesJson);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        if (null == jsonObject) {
                            // Array entries that are not objects are skipped.
                            continue;
                        }
                        String category = jsonObject.optString(StringLookup.lookup("", ""));
                        String pattern = jsonObject.optString(StringLookup.lookup("", ""));
                        // A missing or non-numeric rate becomes 100, meaning always report; rates
                        // outside 0..100 drop the whole entry.
                        int rate = jsonObject.optInt(StringLookup.lookup("", ""), 100);
                        if (rate > 100 || rate < 0) {
                            continue;
                        }
                        Rule rule = new Rule(category, pattern, rate);
                        rules.add(rule);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * category is compared with the event's tag, pattern with its biz value, and sampleRate is a
     * percentage from 0 to 100.
     */
    private static class Rule {
        String category;
        String pattern;
        int sampleRate;

        public Rule(String category, String pattern, int sampleRate) {
            this.category = category;
            this.pattern = pattern;
            this.sampleRate = sampleRate;
        }
    }

    /**
     * Wraps category, action and params in a StatsEvent and queues it through addEvent.
     */
    public void report(@NonNull String category,
                       @NonNull String action,
                       @NonNull Map<String, String> params) {
        final StatsEvent event = new StatsEvent(category, action);
        event.putParams(params);
        addEvent(event);
    }

    /** The callers' other names of addEvent and report. */
    public void report(@NonNull StatsEvent event) {
        addEvent(event);
    }

    public void reportEvent(@NonNull String category, @NonNull String action, @NonNull Map<String, String> params) {
        report(category, action, params);
    }

    /**
     * Silently ignores events with an empty category or action; otherwise queues the add on
     * executor 4, and the log line on the caller's thread can run before the event is actually in
     * the list.
     */
    public void addEvent(@NonNull final StatsEvent event) {
        String category = event.getCategory();
        String action = event.getAction();
        if (StringUtil.isEmpty(category) || StringUtil.isEmpty(action)) {
            return;
        }

        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {
                // An event that needs a transform is replaced by its transformed form, and a null
                // result drops the event.
                if (event.needsTransform()) {
                    StatsEvent params = event.transform();
                    if (null != params) {
                        pendingEvents.add(params);
                    }
                } else {
                    pendingEvents.add(event);
                }
                // Every add asks for a collect, and onCollect then uses the shared pending list.
                scheduleCollect();
            }
        });
        RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + event);
    }

    protected boolean isAutoFlush() {
        return true;
    }

}
