package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardMonitorInfoConverter implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel bean, JSONObject jsonObject) {
        readFromJson((RewardMonitorInfo) bean, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel bean, JSONObject jsonObject) {
        return writeToJson((RewardMonitorInfo) bean, jsonObject);
    }

    private static void readFromJson(RewardMonitorInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        info.loadType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.loadStatus = jsonObject.optInt(StringLookup.lookup("", ""));
        info.adCount = jsonObject.optInt(StringLookup.lookup("", ""));
        info.loadDataDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.downloadDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.totalDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.downloadType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.downloadSize = jsonObject.optLong(StringLookup.lookup("", ""));
        info.creativeId = jsonObject.optLong(StringLookup.lookup("", ""));
        info.videoUrl = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
        }
        info.videoDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.dataLoadInterval = jsonObject.optLong(StringLookup.lookup("", ""));
        info.dataDownloadInterval = jsonObject.optLong(StringLookup.lookup("", ""));
        info.adSceneType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.renderDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.currentDuration = jsonObject.optLong(StringLookup.lookup("", ""));
        info.pageStatus = jsonObject.optInt(StringLookup.lookup("", ""));
        info.subStage = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.subStage)) {
            info.subStage = "";
        }
        info.launchFrom = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.launchFrom)) {
            info.launchFrom = "";
        }
        info.rewardType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.taskType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.taskStep = jsonObject.optInt(StringLookup.lookup("", ""));
        info.posId = jsonObject.optLong(StringLookup.lookup("", ""));
        info.materialType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.materialRenderType = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.materialRenderType)) {
            info.materialRenderType = "";
        }
        info.operationType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.tkRenderType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.callbackType = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.callbackType)) {
            info.callbackType = "";
        }
        info.enableRewardLayoutOptimise = jsonObject.optBoolean(StringLookup.lookup("", ""));
        info.enableFullscreenLayoutOptimise = jsonObject.optBoolean(StringLookup.lookup("", ""));
        info.rewardTaskType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.fraudVerifyType = jsonObject.optInt(StringLookup.lookup("", ""));
        info.fraudVerifyCode = jsonObject.optInt(StringLookup.lookup("", ""));
        info.interceptReason = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(info.interceptReason)) {
            info.interceptReason = "";
        }
    }

    private static JSONObject writeToJson(RewardMonitorInfo info, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        if (info.loadType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.loadType);
        }
        if (info.loadStatus != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.loadStatus);
        }
        if (info.adCount != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.adCount);
        }
        if (info.loadDataDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.loadDataDuration);
        }
        if (info.downloadDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.downloadDuration);
        }
        if (info.totalDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.totalDuration);
        }
        if (info.downloadType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.downloadType);
        }
        if (info.downloadSize != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.downloadSize);
        }
        if (info.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.creativeId);
        }
        if (info.videoUrl != null && !info.videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.videoUrl);
        }
        if (info.videoDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.videoDuration);
        }
        if (info.dataLoadInterval != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.dataLoadInterval);
        }
        if (info.dataDownloadInterval != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.dataDownloadInterval);
        }
        if (info.adSceneType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.adSceneType);
        }
        if (info.renderDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.renderDuration);
        }
        if (info.currentDuration != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.currentDuration);
        }
        if (info.pageStatus != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.pageStatus);
        }
        if (info.subStage != null && !info.subStage.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.subStage);
        }
        if (info.launchFrom != null && !info.launchFrom.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.launchFrom);
        }
        if (info.rewardType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.rewardType);
        }
        if (info.taskType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.taskType);
        }
        if (info.taskStep != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.taskStep);
        }
        if (info.posId != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.posId);
        }
        if (info.materialType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.materialType);
        }
        if (info.materialRenderType != null && !info.materialRenderType.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.materialRenderType);
        }
        if (info.operationType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.operationType);
        }
        if (info.tkRenderType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.tkRenderType);
        }
        if (info.callbackType != null && !info.callbackType.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.callbackType);
        }
        if (info.enableRewardLayoutOptimise) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.enableRewardLayoutOptimise);
        }
        if (info.enableFullscreenLayoutOptimise) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.enableFullscreenLayoutOptimise);
        }
        if (info.rewardTaskType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.rewardTaskType);
        }
        if (info.fraudVerifyType != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.fraudVerifyType);
        }
        if (info.fraudVerifyCode != 0) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.fraudVerifyCode);
        }
        if (info.interceptReason != null && !info.interceptReason.equals("")) {
            JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), info.interceptReason);
        }
        return jsonObject;
    }
}
