/*
 * Uploader that sends one stored log file at a time. filterFiles picks the first non-empty file,
 * and buildRequest wraps the first log string in a NetRequest named by buildUploadName.
 * checkResponse accepts the result only when the reply succeeds and its body starts with a fixed
 * prefix.
 */
package com.elravo.sdk.stats.analytics;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestHelper;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.stats.common.StatsConfig;
import com.elravo.sdk.stats.common.UploadScheduler;
import com.elravo.sdk.util.HashUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.StringUtil2;
import com.elravo.sdk.util.UserUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WaUploadStats extends UploadScheduler {

    private static final String uploadNameFormat = UxhSlYxRhr_2.UxhSlYxRhr("",
            "");
    private static final String hashSalt = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String sourceTag = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    public WaUploadStats(@NonNull AdContext adContext, @NonNull StatsConfig statsConfig) {
        super(adContext, statsConfig);
    }

    @Override
    protected String getLogTag() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    @Nullable
    protected NetRequest buildRequest(
            @NonNull List<String> logs, @NonNull AdContext adContext) {
        // An empty batch yields no request, and only logs.get(0) is sent; any later entries in the
        // list are not used.
        if (logs.isEmpty()) {
            return null;
        }

        return NetRequestHelper.create(logs.get(0), buildUploadName(), adContext);
    }

    protected String buildUploadName() {
        String tag = statsConfig.getFileTag();
        // A fixed prefix is used instead when the config's file tag is null or empty.
        String prefix = TextUtils.isEmpty(tag) ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : tag;
        String userId = mAdContext.getLocalConfig().getValue(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // A user id from local config takes precedence over UserUtil's, and either one is hashed
        // before it goes into the name or the sign.
        userId = StringUtil.isEmpty(userId) ? UserUtil.getUserId() : userId;
        userId = HashUtil.hash(userId);

        String timestamp = String.valueOf(System.currentTimeMillis());

        String signSource = sourceTag + userId + timestamp + hashSalt;
        String sign = HashUtil.hash(signSource);
        // This keeps the hash from index 24 onward, for example the last 8 characters of a
        // 32-character hash.
        sign = sign.substring(24);

        String uploadName = prefix + uploadNameFormat;

        // The format's placeholders are filled in order with the source tag, hashed user id,
        // timestamp and shortened sign.
        return String.format(uploadName, sourceTag, userId, timestamp, sign);
    }

    /**
     * 获取要上传的文件列表，直接取第一个非空文件
     */
    @Override
    protected List<File> filterFiles(@NonNull List<File> files) {
        List<File> uploads = new ArrayList<>();
        if (files.isEmpty()) {
            return uploads;
        }

        // 只取一个文件，并确保不是空文件
        for (File file : files) {
            // Example: for files of 0, 120 and 50 bytes, only the 120-byte file is returned.
            if (file.length() > 0) {
                uploads.add(file);
                break;
            }
        }

        return uploads;
    }

    @Override
    protected boolean checkResponse(@NonNull NetResponse response) {
        if (!response.isSuccessful()) {
            return false;
        }

        try {
            // A failed read of the body counts as a rejected upload, and so does an empty body.
            String body = response.getBody().readString();
            return !StringUtil2.isEmpty(body) && body.startsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (IOException e) {
            return false;
        }
    }
}
