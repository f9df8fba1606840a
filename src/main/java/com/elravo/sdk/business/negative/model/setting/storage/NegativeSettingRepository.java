/*
 * Keeps time-limited negative feedback records in JSON files under the app's files directory, with
 * a NegativeRule choosing the file, the array key, the record text and the value to match.
 * recordNegative loads the stored object, appends one record, prunes it and saves it on a
 * background thread. isNegative loads the same file and scans the rule's array for a record
 * matching the scene key and match value. Each load and each save goes through pruneRecords, so
 * expired or surplus records drop out.
 */
package com.elravo.sdk.business.negative.model.setting.storage;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.negative.NegativeFeedbackHelper;
import com.elravo.sdk.business.negative.model.setting.storage.rule.NegativeRule;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * With a null rule, recordNegative writes nothing and isNegative answers false.
 */
public class NegativeSettingRepository<T extends NegativeRule> implements NegativeSettingStorage {
    @NonNull
    private final AdContext mAdContext;
    @Nullable
    private final T rule;

    public NegativeSettingRepository(@NonNull AdContext adContext, @Nullable T rule) {
        this.mAdContext = adContext;
        this.rule = rule;
    }

    @Override
    public void recordNegative() {
        if (rule == null) {
            return;
        }
        final String key = rule.getRecordKey();
        final String record = rule.buildRecordValue();

        final String storeKey = rule.getStoreKey();
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + record + UxhSlYxRhr_2.UxhSlYxRhr("", "") + storeKey);
        // loadRecords returns a pruned object, or an empty one when loadJson gives null, so the
        // array is created here on first use.
        JSONObject jsonObject = loadRecords(storeKey);
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        jsonArray.put(record);
        try {
            jsonObject.put(key, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pruning after the append drops the new record at once if it is already expired. A record
        // made at time t with effectiveTime 0 expires at t, so the check now < t fails and it is
        // never saved.
        final JSONObject latest = pruneRecords(jsonObject);
        // Loading and pruning run on the caller's thread; only the file write is handed to
        // ThreadUtils.execute, with the final snapshot latest.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + String.valueOf(latest));
                NegativeFeedbackHelper.saveJson(latest, storeKey, getStoragePath());
            }
        });
    }

    @Override
    public boolean isNegative() {
        if (rule == null) {
            return false;
        }
        boolean result = hasRecord(rule.getSceneKey(), rule.getStoreKey(), rule.getRecordKey(), rule.getMatchValue());
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + rule.getClass().getName() + " " + rule.getMatchValue() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + result);
        return result;
    }

    public boolean hasRecord(@NonNull String scene, @NonNull String key, @NonNull String recordKey, @Nullable String value) {
        boolean hasRecord = false;
        JSONArray jsonArray = loadRecords(key).optJSONArray(recordKey);
        if (jsonArray == null || jsonArray.length() == 0) {
            return hasRecord;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            String record = jsonArray.optString(i);

            // A record with fewer than two split parts cannot hold both a scene and a value, so it
            // is skipped rather than failing on index 1.
            if (record.split(UxhSlYxRhr_2.UxhSlYxRhr("", "")).length < 2) {
                continue;
            }

            // 首先可以确定的是record一定有两个成员，需要记录的场景以及scene对应数组中的第二个字段，取出这两个成员，做对比。
            String recordScene = record.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""))[0];
            String recordValue = record.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""))[1];
            // Both parts must be equal, and a null value never matches. A record whose parts begin
            // with S and A matches only scene S with value A, and the first hit ends the scan.
            if (scene.equals(recordScene) && value != null && value.equals(recordValue)) {
                hasRecord = true;
                break;
            }
        }

        return hasRecord;
    }

    @NonNull
    public JSONObject loadRecords(@NonNull String key) {
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + getStoragePath() + File.separator + key);
        JSONObject jsonObject = NegativeFeedbackHelper.loadJson(key, getStoragePath());
        // Callers never get null: a null from loadJson becomes an empty object, and a loaded
        // object is pruned first.
        jsonObject = jsonObject != null ? pruneRecords(jsonObject) : new JSONObject();
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject);
        return jsonObject;
    }

    private JSONObject pruneRecords(@NonNull JSONObject jsonObject) {
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject);
        JSONObject newJsonObject = new JSONObject();
        // Only the three arrays named here carry over, capped at 100, 1000 and 1000 entries; any
        // other key is absent from the result.
        copyLatest(jsonObject, newJsonObject, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 100);
        copyLatest(jsonObject, newJsonObject, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1000);
        copyLatest(jsonObject, newJsonObject, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1000);
        NegativeFeedbackHelper.logMessage(UxhSlYxRhr_2.UxhSlYxRhr("", "") + newJsonObject);
        return newJsonObject;
    }

    /**
     * 从旧的jsonObject中，拷贝一定数量的，没过期的记录到新的jsonObject里
     *
     * @param oldObject 旧的jsonObject
     * @param newObject 新的jsonObject
     * @param arrKey    根据这个key，找对相应的数组
     * @param limit     最多拷贝几个记录
     */
    private void copyLatest(@NonNull JSONObject oldObject, @NonNull JSONObject newObject, @NonNull String arrKey, int limit) {
        JSONArray copyArr = new JSONArray();

        JSONArray jsonArray = oldObject.optJSONArray(arrKey);
        if (jsonArray != null) {
            int total = jsonArray.length();
            // Only the newest limit entries are examined. With 150 records and limit 100, i runs
            // from 50 to 149, so the oldest 50 are skipped even if still live.
            for (int i = (total < limit ? 0 : total - limit); i < total; i++) {
                String record = jsonArray.optString(i);
                // A record whose expiry parses to 0 is dropped as expired.
                if (System.currentTimeMillis() < parseExpireTime(record)) {
                    // 记录没过期
                    copyArr.put(record);
                }

                if (copyArr.length() >= limit) {
                    break;
                }
            }
        }

        if (copyArr.length() > 0) {
            try {
                newObject.put(arrKey, copyArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录的最后两段分别是记录时间和有效时长，两者之和即为过期时间。
     *
     * @param record 准备解析的记录
     * @return 过期时间，无法解析时为0
     */
    public long parseExpireTime(@Nullable String record) {
        // For example, recorded at 1000 with duration 500 gives 1500, and the record stays live
        // while the clock reads below 1500. A part that is not a number makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        if (record != null && record.split(UxhSlYxRhr_2.UxhSlYxRhr("", "")).length >= 2) {
            String[] splits = record.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return (Long.parseLong(splits[splits.length - 2]) + Long.parseLong(splits[splits.length - 1]));
        } else {
            return 0;
        }
    }

    private String getStoragePath() {
        // The store key is the file name inside this directory, as the path logged by loadRecords
        // shows.
        return mAdContext.getAppContext().getFilesDir() + File.separator + UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }
}
