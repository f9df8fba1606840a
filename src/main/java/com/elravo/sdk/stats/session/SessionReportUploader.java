/*
 * Builds upload requests for cached session-report records and hooks into UploadScheduler by
 * overriding its methods. filterFiles chooses non-empty cache files up to a byte budget taken from
 * StatsConfig. buildRequest merges each cached string's JSON array into one records array under a
 * looked-up key, and checkResponse judges the server reply. Malformed cache entries are logged and
 * skipped rather than failing the batch.
 */
package com.elravo.sdk.stats.session;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.stats.common.StatsConfig;
import com.elravo.sdk.stats.common.UploadScheduler;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionReportUploader extends UploadScheduler {

    /**
     * Package-private, so only classes in this package can create it; both arguments go to the
     * base class, which provides mAdContext and statsConfig.
     */
    SessionReportUploader(@NonNull AdContext ctx, @NonNull StatsConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getLogTag() {
        return StringLookup.decrypt("", "");
    }

    @Override
    @Nullable
    protected NetRequest buildRequest(@NonNull List<String> cacheDataList, @NonNull AdContext ctx) {
        JSONObject dataJson = new JSONObject();
        JSONArray records = new JSONArray();

        // Each cached string must parse as a JSON array; a string that fails is skipped whole,
        // while inside a valid array only elements that are not objects are dropped.
        for (String content : cacheDataList) {
            JSONArray arr = null;
            try {
                arr = new JSONArray(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (arr == null) {
                continue;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = null;
                try {
                    obj = arr.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (obj != null) {
                    records.put(obj);
                }
            }
        }

        try {
            dataJson.put(StringLookup.decrypt("", ""), records);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the base class's mAdContext rather than the ctx parameter, and tags the request
        // with the config's file tag.
        return NetRequestHelper.buildRequest(mAdContext, dataJson, statsConfig.getFileTag());
    }

    @Override
    protected List<File> filterFiles(@NonNull List<File> srcList) {
        long maxLen = statsConfig.getMaxFileSizeBytes();
        List<File> result = new ArrayList<>();
        long totalSize = 0;

        for (File f : srcList) {
            // The budget is checked before each file is added, so the last file can overshoot it.
            // With a 100-byte budget and files of 60, 70 and 20 bytes, the first two are taken
            // (130 bytes) and the third is not. A budget of 0 or less selects nothing.
            if (totalSize >= maxLen) {
                break;
            }
            // Skips empty files without counting them; File.length also reads 0 for a file that no
            // longer exists.
            if (f.length() <= 0) {
                continue;
            }
            result.add(f);
            totalSize += f.length();
        }
        return result;
    }

    @Override
    protected boolean checkResponse(@NonNull NetResponse response) {
        // A 400 reply counts the same as 200, so a batch the server rejects gets the same result
        // as an accepted one; every other code, including other 2xx codes, returns false.
        return response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_BAD_REQUEST;
    }
}
