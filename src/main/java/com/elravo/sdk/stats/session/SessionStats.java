/*
 * Collects per-session records and writes ended sessions as JSON arrays for upload by a
 * SessionReportUploader. startSession, putSessionValue and finishSession post their work through
 * ThreadUtils.execute with argument 4 and update a map keyed by session id; finishSession then
 * schedules a collect pass. onCollect puts every record reporting isEnded into one array and
 * stores it with addData; only after that succeeds does it drop those records and schedule an
 * upload. recordSession submits start, value and finish in that order for a session handled in one
 * call.
 */
package com.elravo.sdk.stats.session;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.stats.common.DataCollector;
import com.elravo.sdk.stats.common.StatsConfig;
import com.elravo.sdk.stats.common.UploadScheduler;
import com.elravo.sdk.util.AssertUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionStats extends DataCollector {

    /**
     * Holds each started session until a collect pass stores it; entries are removed only after
     * addData succeeds.
     */
    @NonNull
    private Map<String, SessionRecord> sessions = new HashMap<>();

    public SessionStats(@NonNull AdContext adContext, @NonNull StatsConfig statsConfig) {
        super(adContext, statsConfig);
    }

    @Override
    protected String getLogTag() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public void flush() {

        StatsConfig.Builder builder = new StatsConfig.Builder();
        // The defaults are tighter than those of the analytics reporters: a 5-second send
        // interval, a 10-second flush interval and a batch size of 10. No extra params or rules
        // are loaded.
        builder.setDirName(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                .setFileTag(
                        mAdContext.getSdkConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", "")))
                .setDeleteCount(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 20))
                .setMaxFileSizeKb(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 2048))
                .setMaxFileCount(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 100))
                .setSendIntervalSeconds(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 5))
                .setRetentionDays(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 7))
                .setFlushIntervalSeconds(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10))
                .setUploadBatchSize(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10))
                .setCleanupIntervalMinutes(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10));
        statsConfig.copyFrom(builder.build());
    }

    @Override
    protected UploadScheduler createSender() {
        // The uploader is created on the first call and reused afterwards.
        if (sender == null) {
            sender = new SessionReportUploader(mAdContext, statsConfig);
        }
        return sender;
    }

    @Override
    protected void onCollect() {
        JSONArray array = new JSONArray();
        HashSet<String> removes = new HashSet<>();

        for (Map.Entry<String, SessionRecord> rec : sessions.entrySet()) {
            // Records not reporting isEnded are skipped and stay in the map for a later pass.
            if (rec.getValue().isEnded()) {
                array.put(rec.getValue().toJson());
                removes.add(rec.getKey());
            }
        }

        if (removes.size() > 0) {
            final String json = array.toString();
            // If addData fails, the ended records stay in the map, so the next pass serialises
            // them again along with any newly ended ones.
            if (StringUtil.isNotEmpty(json) && addData(json)) {
                for (String key : removes) {
                    sessions.remove(key);
                }

                LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""), DataCollector.TAG,
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + removes.size());

                scheduleUpload();
            }
        }
    }

    @Override
    protected boolean isForceCollect() {
        // Example: with the default batch size of 10, this becomes true at the 11th tracked
        // session; exactly 10 sessions is not enough.
        return sessions.size() > statsConfig.getUploadBatchSize();
    }

    /**
     * 记录session结束信息
     */
    public void finishSession(@NonNull final String sessionId, @NonNull final String endInfo) {
        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {
                LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getLogTag(), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + sessionId,
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + endInfo);

                // A finish for an unknown id reports through AssertUtil and changes nothing.
                SessionRecord record = sessions.get(sessionId);
                if (record == null) {
                    AssertUtil.fail(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return;
                }

                record.putExtra(endInfo);
                // State 2 is set after the end info is merged, and the scheduled collect pass is
                // where the record can leave the map.
                record.setState(2);

                scheduleCollect();
            }
        });
    }

    /**
     * 记录session开始信息
     */
    public void startSession(@NonNull final String sessionId, @NonNull final JSONObject baseInfo,
                             @NonNull final JSONObject extraInfo) {
        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {
                SessionRecord record = new SessionRecord();
                record.setState(1);
                record.setBaseInfo(baseInfo);
                record.setExtraInfo(extraInfo);

                // put replaces any record already stored under the same id, discarding that
                // record's collected data.
                sessions.put(sessionId, record);
            }
        });
    }

    /**
     * 记录session中间数据
     */
    public void putSessionValue(@NonNull final String sessionId, @NonNull final String type,
                                @Nullable final JSONObject info) {
        ThreadUtils.execute(4, new Runnable() {
            @Override
            public void run() {
                SessionRecord record = sessions.get(sessionId);
                if (record == null) {
                    AssertUtil.fail(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return;
                }

                // A null info becomes a fresh object, but a non-null one is modified in place, so
                // the caller's object gains the type entry.
                JSONObject data = info == null ? new JSONObject() : info;

                try {
                    data.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), type);
                } catch (JSONException e) {
                    // A failed put is only printed, and the record is still added without the
                    // type.
                    e.printStackTrace();
                }

                record.addRecord(data);
            }
        });
    }

    /**
     * 合并记录数据
     */
    public void recordSession(@NonNull final String sessionId, @NonNull final String endInfo,
                              @NonNull final String type,
                              @NonNull final JSONObject startInfo, @NonNull final JSONObject startExtraInfo,
                              @Nullable final JSONObject sessionInfo) {
        // Each of the three calls posts a separate task, and the later two assert-fail if the
        // record is not yet in the map when they run.
        startSession(sessionId, startInfo, startExtraInfo);
        putSessionValue(sessionId, type, sessionInfo);
        finishSession(sessionId, endInfo);
    }
}
