/*
 * Copies an AdTemplate's fields to and from a JSONObject through the JsonParser2 interface.
 * parseJson7 and toJson cast the model and hand it to readFields and writeFields. Those two visit
 * the same fields in the same order, each under a key obtained from EventNames.lookup. Reading
 * sets each field it handles, using a default when a key is missing, and builds fresh nested
 * models. Writing leaves out null or empty strings, zero numbers and false booleans, so the read
 * defaults restore them. A few fields whose read fallback comes from a looked-up string are always
 * written.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the fields of an {@link AdTemplate} from and to JSON.
 */
public final class AdTemplateJsonAdapter implements JsonParser2 {

    /**
     * Fills the template from the object; scalar fields go through the opt* getters, so a missing
     * or mistyped key yields that getter's default instead of throwing.
     */
    private static void readFields(AdTemplate template, JSONObject object) {
        // A null object leaves every field of the template as it was, including lists and nested
        // models from any earlier read.
        if (object == null) {
            return;
        }
        template.mOriginJString = object.optString(EventNames.lookup("", ""));
        // Android's org.json optString returns the text of JSONObject.NULL for a JSON null, so
        // this maps that text, and a literal string equal to it, to an empty string; the same
        // guard follows each string field below.
        if (JSONObject.NULL.toString().equals(template.mOriginJString)) {
            template.mOriginJString = "";
        }
        template.posId = object.optLong(EventNames.lookup("", ""));
        template.adStyle = object.optInt(EventNames.lookup("", ""));
        template.type = object.optInt(EventNames.lookup("", ""));
        template.contentType = object.optInt(EventNames.lookup("", ""));
        // The list is replaced rather than appended to, so AdInfo entries from a previous read are
        // dropped; a missing or non-array key leaves it empty.
        template.adInfoList = new ArrayList<>();
        JSONArray array = object.optJSONArray(EventNames.lookup("", ""));
        if (array != null) {
            // Each array element becomes a new AdInfo in array order; optJSONObject(i) yields null
            // for an element that is not an object, and that null is still passed to parseJson and
            // the result added.
            for (int i = 0; i < array.length(); i++) {
                AdInfo adInfo = new AdInfo();
                adInfo.parseJson(array.optJSONObject(i));
                template.adInfoList.add(adInfo);
            }
        }
        template.impAdExtra = object.optString(EventNames.lookup("", ""));
        if (JSONObject.NULL.toString().equals(template.impAdExtra)) {
            template.impAdExtra = "";
        }
        template.llsid = object.optLong(EventNames.lookup("", ""));
        template.mIsFromContent = object.optBoolean(EventNames.lookup("", ""));
        template.extra = object.optString(EventNames.lookup("", ""));
        if (JSONObject.NULL.toString().equals(template.extra)) {
            template.extra = "";
        }
        template.mUniqueId = object.optString(EventNames.lookup("", ""));
        if (JSONObject.NULL.toString().equals(template.mUniqueId)) {
            template.mUniqueId = "";
        }
        template.mBidEcpm = object.optLong(EventNames.lookup("", ""));
        // A new SceneImpl is created even when the key is absent; parseJson then receives null
        // from optJSONObject, and the same holds for the other nested models below.
        template.mAdScene = new SceneImpl();
        template.mAdScene.parseJson(object.optJSONObject(EventNames.lookup("", "")));
        template.realShowType = object.optInt(EventNames.lookup("", ""));
        template.mInitVoiceStatus = object.optInt(EventNames.lookup("", ""));
        template.mMediaPlayerType = object.optInt(EventNames.lookup("", ""));
        template.mVideoPlayerStatus = new VideoPlayerStatus();
        template.mVideoPlayerStatus.parseJson(object.optJSONObject(EventNames.lookup("", "")));
        // The fallback is parsed from a looked-up string with the Long constructor, so that string
        // must be a valid long or a NumberFormatException ends the read; the next line works the
        // same way.
        template.mOutClickTimeParam = object.optLong(EventNames.lookup("", ""), new Long(EventNames.lookup("", "")).longValue());
        template.mVisibleTimeParam = object.optLong(EventNames.lookup("", ""), new Long(EventNames.lookup("", "")).longValue());
        template.mIsLeftSlipStatus = object.optInt(EventNames.lookup("", ""));
        template.mPhotoResponseType = object.optInt(EventNames.lookup("", ""));
        template.mPageInfo = new PageInfo();
        template.mPageInfo.parseJson(object.optJSONObject(EventNames.lookup("", "")));
        // Boolean(String) is true only for "true" in any letter case and false for anything else,
        // so this fallback cannot throw; fromCache below uses the same form.
        template.mIsForceJumpLandingPage = object.optBoolean(EventNames.lookup("", ""), new Boolean(EventNames.lookup("", "")).booleanValue());
        template.mIsAudioEnable = object.optBoolean(EventNames.lookup("", ""));
        template.mRewardVerifyCalled = object.optBoolean(EventNames.lookup("", ""));
        template.isWebViewDownload = object.optBoolean(EventNames.lookup("", ""));
        template.watched = object.optBoolean(EventNames.lookup("", ""));
        template.swipeAngle = object.optInt(EventNames.lookup("", ""));
        template.converted = object.optBoolean(EventNames.lookup("", ""));
        template.fromCache = object.optBoolean(EventNames.lookup("", ""), new Boolean(EventNames.lookup("", "")).booleanValue());
        template.loadDataTime = object.optLong(EventNames.lookup("", ""));
        template.showStartTime = object.optLong(EventNames.lookup("", ""));
        template.notNetworkRequest = object.optBoolean(EventNames.lookup("", ""));
        template.downloadDuration = object.optLong(EventNames.lookup("", ""));
        template.adLoadTotalTime = object.optLong(EventNames.lookup("", ""));
        template.adShowStartTimeStamp = object.optLong(EventNames.lookup("", ""));
        template.mAdStatusInfo = new AdStatusInfo();
        template.mAdStatusInfo.parseJson(object.optJSONObject(EventNames.lookup("", "")));
        template.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        template.adVideoPreCacheConfig.parseJson(object.optJSONObject(EventNames.lookup("", "")));
        template.isNativeRewardPreview = object.optBoolean(EventNames.lookup("", ""));
        template.mInstallApkFromSDK = object.optBoolean(EventNames.lookup("", ""));
        template.mInstallApkFormUser = object.optBoolean(EventNames.lookup("", ""));
        template.mClickOpenAppStore = object.optBoolean(EventNames.lookup("", ""));
        template.mDataLoadTraceElement = object.optString(EventNames.lookup("", ""));
        if (JSONObject.NULL.toString().equals(template.mDataLoadTraceElement)) {
            template.mDataLoadTraceElement = "";
        }
        template.mDataCacheTraceElement = object.optString(EventNames.lookup("", ""));
        if (JSONObject.NULL.toString().equals(template.mDataCacheTraceElement)) {
            template.mDataCacheTraceElement = "";
        }
        // The fallback is parsed with the Integer constructor, so the looked-up string must be a
        // valid int or the read throws after all earlier fields are already set.
        template.downLoadType = object.optInt(EventNames.lookup("", ""), new Integer(EventNames.lookup("", "")).intValue());
    }

    /**
     * Writes the template's fields into the object and returns it, mirroring readFields key for
     * key so the output can be read back.
     */
    private static JSONObject writeFields(AdTemplate template, JSONObject object) {
        // When the caller supplies an object, fields are merged into it: keys written here are
        // overwritten, but a key skipped below because its value is zero, false or empty keeps
        // whatever the caller's object already held.
        if (object == null) {
            object = new JSONObject();
        }
        String mOriginJString = template.mOriginJString;
        // Empty strings are skipped, which matches readFields turning a missing key into an empty
        // string.
        if (mOriginJString != null && !mOriginJString.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.mOriginJString);
        }
        long posId = template.posId;
        // A zero is omitted because reading a missing key with optLong returns 0; e.g. posId 0 is
        // not written and reads back as 0.
        if (posId != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), posId);
        }
        int adStyle = template.adStyle;
        if (adStyle != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), adStyle);
        }
        int type = template.type;
        if (type != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), type);
        }
        int contentType = template.contentType;
        if (contentType != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), contentType);
        }
        // The list is written without a null or empty check, unlike the scalar fields around it.
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.adInfoList);
        String impAdExtra = template.impAdExtra;
        if (impAdExtra != null && !impAdExtra.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.impAdExtra);
        }
        long llsid = template.llsid;
        if (llsid != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), llsid);
        }
        boolean isFromContent = template.mIsFromContent;
        // Booleans are written only when true, since optBoolean on a missing key returns false.
        if (isFromContent) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), isFromContent);
        }
        String extra = template.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.extra);
        }
        String mUniqueId = template.mUniqueId;
        if (mUniqueId != null && !mUniqueId.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.mUniqueId);
        }
        long bidEcpm = template.mBidEcpm;
        if (bidEcpm != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), bidEcpm);
        }
        // Nested models are passed to putModel without checks; readFields rebuilds each one from
        // whatever object it finds under the key.
        JsonUtils.putModel(object, EventNames.lookup("", ""), template.mAdScene);
        int realShowType = template.realShowType;
        if (realShowType != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), realShowType);
        }
        int initVoiceStatus = template.mInitVoiceStatus;
        if (initVoiceStatus != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), initVoiceStatus);
        }
        int mediaPlayerType = template.mMediaPlayerType;
        if (mediaPlayerType != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), mediaPlayerType);
        }
        JsonUtils.putModel(object, EventNames.lookup("", ""), template.mVideoPlayerStatus);
        // This value is always written because its read fallback is parsed from a looked-up
        // string, not zero; skipping a stored 0 would make it read back as that fallback. The same
        // applies to the next line and to mIsForceJumpLandingPage, fromCache and downLoadType.
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.mOutClickTimeParam);
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.mVisibleTimeParam);
        int isLeftSlipStatus = template.mIsLeftSlipStatus;
        if (isLeftSlipStatus != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), isLeftSlipStatus);
        }
        int photoResponseType = template.mPhotoResponseType;
        if (photoResponseType != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), photoResponseType);
        }
        JsonUtils.putModel(object, EventNames.lookup("", ""), template.mPageInfo);
        // Written even when false, because the read fallback for this key may be true, and an
        // omitted false would then read back as true.
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.mIsForceJumpLandingPage);
        boolean isAudioEnable = template.mIsAudioEnable;
        if (isAudioEnable) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), isAudioEnable);
        }
        boolean rewardVerifyCalled = template.mRewardVerifyCalled;
        if (rewardVerifyCalled) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), rewardVerifyCalled);
        }
        boolean isWebViewDownload = template.isWebViewDownload;
        if (isWebViewDownload) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), isWebViewDownload);
        }
        boolean watched = template.watched;
        if (watched) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), watched);
        }
        int swipeAngle = template.swipeAngle;
        if (swipeAngle != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), swipeAngle);
        }
        boolean converted = template.converted;
        if (converted) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), converted);
        }
        // Written unconditionally for the same reason as mIsForceJumpLandingPage: its read
        // fallback comes from a looked-up string.
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.fromCache);
        long loadDataTime = template.loadDataTime;
        if (loadDataTime != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), loadDataTime);
        }
        long showStartTime = template.showStartTime;
        if (showStartTime != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), showStartTime);
        }
        boolean notNetworkRequest = template.notNetworkRequest;
        if (notNetworkRequest) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), notNetworkRequest);
        }
        long downloadDuration = template.downloadDuration;
        if (downloadDuration != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), downloadDuration);
        }
        long adLoadTotalTime = template.adLoadTotalTime;
        if (adLoadTotalTime != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), adLoadTotalTime);
        }
        long adShowStartTimeStamp = template.adShowStartTimeStamp;
        if (adShowStartTimeStamp != 0) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), adShowStartTimeStamp);
        }
        // mAdStatusInfo and adVideoPreCacheConfig are written whether or not their contents
        // changed, matching readFields, which always creates them.
        JsonUtils.putModel(object, EventNames.lookup("", ""), template.mAdStatusInfo);
        JsonUtils.putModel(object, EventNames.lookup("", ""), template.adVideoPreCacheConfig);
        boolean isNativeRewardPreview = template.isNativeRewardPreview;
        if (isNativeRewardPreview) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), isNativeRewardPreview);
        }
        boolean installApkFromSDK = template.mInstallApkFromSDK;
        if (installApkFromSDK) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), installApkFromSDK);
        }
        boolean installApkFormUser = template.mInstallApkFormUser;
        if (installApkFormUser) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), installApkFormUser);
        }
        boolean clickOpenAppStore = template.mClickOpenAppStore;
        if (clickOpenAppStore) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), clickOpenAppStore);
        }
        String mDataLoadTraceElement = template.mDataLoadTraceElement;
        // Trace elements follow the same empty-string rule as the other strings, so an empty trace
        // reads back as empty.
        if (mDataLoadTraceElement != null && !mDataLoadTraceElement.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.mDataLoadTraceElement);
        }
        String mDataCacheTraceElement = template.mDataCacheTraceElement;
        if (mDataCacheTraceElement != null && !mDataCacheTraceElement.equals("")) {
            JsonUtils.putValue(object, EventNames.lookup("", ""), template.mDataCacheTraceElement);
        }
        // Always written, because its read fallback is parsed from a looked-up string and may
        // differ from the stored value.
        JsonUtils.putValue(object, EventNames.lookup("", ""), template.downLoadType);
        return object;
    }

    /**
     * Casts the model to AdTemplate, so passing any other JsonModel throws ClassCastException
     * before anything is read.
     */
    @Override
    public final void parseJson7(JsonModel model, JSONObject json) {
        readFields((AdTemplate) model, json);
    }

    /**
     * Returns the object that writeFields filled: the caller's json when it is not null, otherwise
     * a new JSONObject.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeFields((AdTemplate) model, json);
    }
}
