/*
 * Collects the data for one session as JSON pieces: a base object, an extra object and an ordered
 * list of record objects. Each record is stamped with a formatted local time and epoch
 * milliseconds as it is added. toJson assembles whatever has been set so far into one fresh
 * JSONObject, with the records as an array. A separate int state, checked by isEnded, marks the
 * session's lifecycle. The nested classes hold string constants, each filled from
 * StringLookup.lookup when its class is first initialized.
 */
package com.elravo.sdk.stats.session;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here fixes an order: setters, putExtra and addRecord may be called in any sequence, and
 * toJson reflects the state at the moment it runs.
 */
public class SessionRecord {
    /**
     * Starts at -1, the value of State.notStart, so isEnded returns false until setState is given
     * State.end; the annotation only documents the allowed values, and no check in this class
     * rejects other ints.
     */
    @State
    private int state = -1;

    /**
     * Keeps records in addRecord order, and toJson emits them in that order; the same object added
     * twice appears twice, and since references are held, later edits to an added record show up
     * in later toJson output.
     */
    private List<JSONObject> records = new ArrayList<>();

    /**
     * Both stay null until set, and toJson leaves out any that is still null.
     */
    private JSONObject baseInfo;
    private JSONObject extraInfo;

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared; the
     * output follows the device's default locale and time zone at call time.
     */
    private String getTimeString() {
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.lookup("", ""), Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Uses an exact comparison against State.end (2), so for example a state of State.bit (1) or a
     * combined value such as 3 both give false.
     */
    public boolean isEnded() {
        return state == State.end;
    }

    /**
     * Stores the caller's object itself, replacing any earlier one, so later changes to that
     * object appear in toJson.
     */
    public void setBaseInfo(@NonNull JSONObject baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Replaces any object that putExtra created lazily, together with the values it had put there.
     */
    public void setExtraInfo(@NonNull JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Mutates the caller's object by adding two stamps; JSONObject.put replaces a value already
     * stored under the same key, and the two values come from separate clock reads, so they can
     * differ slightly.
     */
    public void addRecord(@NonNull JSONObject record) {
        try {
            record.put(StringLookup.lookup("", ""), getTimeString());
            record.put(StringLookup.lookup("", ""), System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The add sits outside the try, so a JSONException never drops the record from the list.
        records.add(record);
    }

    /**
     * Builds a new object on each call, but the base, extra and record objects are inserted by
     * reference, so the result shares them with this instance.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (baseInfo != null) {
                json.put(StringLookup.lookup("", ""), baseInfo);
            }

            if (extraInfo != null) {
                json.put(StringLookup.lookup("", ""), extraInfo);
            }

            // records is assigned at declaration and never reassigned here, so this branch runs
            // every time, and an empty list produces an empty array.
            if (records != null) {
                // A fresh array per call means records added after toJson returns do not appear in
                // an array already handed out.
                JSONArray array = new JSONArray();
                for (JSONObject item : records) {
                    array.put(item);
                }
                json.put(StringLookup.lookup("", ""), array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Stores the value as given, with no range check, so any int passes.
     */
    public void setState(@SessionRecord.State int state) {
        this.state = state;
    }

    /**
     * Creates extraInfo on first use when it is still null; if setExtraInfo supplied an object,
     * the value is written into the caller's object instead.
     */
    public void putExtra(@NonNull String extra) {
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        try {
            // JSONObject.put replaces an earlier value under the same key, so repeated calls that
            // resolve to the same key keep only the latest string.
            extraInfo.put(StringLookup.lookup("", ""), extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the state values notStart = -1, bit = 1 (1 << 0) and end = 2 (1 << 1); setState's
     * parameter and the state field carry this annotation as a marker.
     */
    public @interface State {
        int notStart = -1;
        int bit = 0x1 << 0;
        int end = 0x1 << 1;
    }

    /**
     * Its fields are static finals set once, in declaration order, when the class is first
     * initialized; an unchecked exception from a lookup at that point would surface as an
     * ExceptionInInitializerError.
     */
    public static final class SessionInfo {
        public static final String sessionId = StringLookup.lookup("", "");
        public static final String sessionStartTime = StringLookup.lookup("", "");
        public static final String sessionEndTime = StringLookup.lookup("", "");
        public static final String sessionDuration = StringLookup.lookup("", "");
        public static final String sessionType = StringLookup.lookup("", "");
        public static final String sessionSource = StringLookup.lookup("", "");
        public static final String sessionNetwork = StringLookup.lookup("", "");
        public static final String sessionVersion = StringLookup.lookup("", "");
    }

    /**
     * Like SessionInfo, it is used only through its static fields; the first access to any field
     * runs every lookup in this class.
     */
    public static final class EventInfo {
        public static final String eventName = StringLookup.lookup("", "");
        public static final String eventTime = StringLookup.lookup("", "");
        public static final String eventCount = StringLookup.lookup("", "");
        public static final String eventCategory = StringLookup.lookup("", "");
        public static final String eventAction = StringLookup.lookup("", "");
        public static final String eventLabel = StringLookup.lookup("", "");
        public static final String eventValue = StringLookup.lookup("", "");
        public static final String eventSource = StringLookup.lookup("", "");
        public static final String eventPage = StringLookup.lookup("", "");
        public static final String eventScreen = StringLookup.lookup("", "");
        public static final String eventDevice = StringLookup.lookup("", "");
        public static final String eventOs = StringLookup.lookup("", "");
        public static final String eventAppVersion = StringLookup.lookup("", "");
        public static final String eventSdkVersion = StringLookup.lookup("", "");
        public static final String eventLocale = StringLookup.lookup("", "");
        public static final String eventTimezone = StringLookup.lookup("", "");
    }

    /**
     * The first access to any one of these constants resolves all of them in declaration order, so
     * the whole list is looked up even when a caller needs a single key.
     */
    public static final class AdInfo {
        public static final String adRequestId = StringLookup.lookup("", "");
        public static final String adSource = StringLookup.lookup("", "");
        public static final String adTemplate = StringLookup.lookup("", "");
        public static final String adFormat = StringLookup.lookup("", "");
        public static final String adPosition = StringLookup.lookup("", "");
        public static final String STATUS = StringLookup.lookup("", "");
        public static final String adPrice = StringLookup.lookup("", "");
        public static final String adCurrency = StringLookup.lookup("", "");
        public static final String adBidId = StringLookup.lookup("", "");
        public static final String ADN_ID = StringLookup.lookup("", "");
        public static final String adCreativeId = StringLookup.lookup("", "");
        public static final String adCampaignId = StringLookup.lookup("", "");
        public static final String adAdvertiserId = StringLookup.lookup("", "");
        public static final String adOwnerId = StringLookup.lookup("", "");
        public static final String adNetworkId = StringLookup.lookup("", "");
        public static final String PRIORITY = StringLookup.lookup("", "");
        public static final String adUnitId = StringLookup.lookup("", "");
        public static final String adGroupId = StringLookup.lookup("", "");
        public static final String adOrderId = StringLookup.lookup("", "");
        public static final String adClickUrl = StringLookup.lookup("", "");
        public static final String adImpressionUrl = StringLookup.lookup("", "");
        public static final String adVideoUrl = StringLookup.lookup("", "");
        public static final String adImageUrl = StringLookup.lookup("", "");
        public static final String PLACEMENT_ID = StringLookup.lookup("", "");
        public static final String adWidth = StringLookup.lookup("", "");
        public static final String adHeight = StringLookup.lookup("", "");
        public static final String adDuration = StringLookup.lookup("", "");
        public static final String LEVEL_ID = StringLookup.lookup("", "");
        public static final String adSkipTime = StringLookup.lookup("", "");
        public static final String adCloseTime = StringLookup.lookup("", "");
        public static final String adLoadTime = StringLookup.lookup("", "");
        public static final String adShowTime = StringLookup.lookup("", "");
        public static final String adClickTime = StringLookup.lookup("", "");
        public static final String adFillRate = StringLookup.lookup("", "");
        public static final String adRetryCount = StringLookup.lookup("", "");
        public static final String adTimeoutMs = StringLookup.lookup("", "");
        public static final String adCacheHit = StringLookup.lookup("", "");
        public static final String adPreloadFlag = StringLookup.lookup("", "");
        public static final String adMuteFlag = StringLookup.lookup("", "");
        public static final String adAutoPlayFlag = StringLookup.lookup("", "");
        public static final String adRewardFlag = StringLookup.lookup("", "");
        public static final String adRewardAmount = StringLookup.lookup("", "");
        public static final String adRewardName = StringLookup.lookup("", "");
        public static final String adTargetUrl = StringLookup.lookup("", "");
        public static final String adDeepLink = StringLookup.lookup("", "");
        public static final String adPackageName = StringLookup.lookup("", "");
        public static final String adAppName = StringLookup.lookup("", "");
        public static final String adIconUrl = StringLookup.lookup("", "");
        public static final String adLandingPage = StringLookup.lookup("", "");
        public static final String adDownloadUrl = StringLookup.lookup("", "");
        public static final String adInstallFlag = StringLookup.lookup("", "");
        public static final String adSlotType = StringLookup.lookup("", "");
        public static final String adMaterialType = StringLookup.lookup("", "");
        public static final String adMaterialId = StringLookup.lookup("", "");
        public static final String adVendorName = StringLookup.lookup("", "");
        public static final String adVendorCode = StringLookup.lookup("", "");
        public static final String adExpireTime = StringLookup.lookup("", "");
        public static final String adCacheKey = StringLookup.lookup("", "");
        public static final String DATA = StringLookup.lookup("", "");
        public static final String adResponseCode = StringLookup.lookup("", "");
        public static final String adResponseMessage = StringLookup.lookup("", "");
        public static final String adTrackingId = StringLookup.lookup("", "");
        public static final String adExtraInfo = StringLookup.lookup("", "");
        public static final String ERROR_CODE = StringLookup.lookup("", "");
        public static final String adUserAgent = StringLookup.lookup("", "");
        public static final String adIpAddress = StringLookup.lookup("", "");
        public static final String adDeviceId = StringLookup.lookup("", "");
        public static final String adImei = StringLookup.lookup("", "");
        public static final String adOaid = StringLookup.lookup("", "");
        public static final String adAndroidId = StringLookup.lookup("", "");
        public static final String adNetworkType = StringLookup.lookup("", "");
        public static final String adCarrierName = StringLookup.lookup("", "");
        public static final String adScreenWidth = StringLookup.lookup("", "");
        public static final String adScreenHeight = StringLookup.lookup("", "");
        public static final String adDensity = StringLookup.lookup("", "");
        public static final String adLanguage = StringLookup.lookup("", "");
        public static final String DESCRIPTION = StringLookup.lookup("", "");
        public static final String TITLE = StringLookup.lookup("", "");
        public static final String adRegion = StringLookup.lookup("", "");
        public static final String adCountry = StringLookup.lookup("", "");
        public static final String adCity = StringLookup.lookup("", "");
        public static final String adLatitude = StringLookup.lookup("", "");
        public static final String adLongitude = StringLookup.lookup("", "");
        public static final String adAge = StringLookup.lookup("", "");
        public static final String adGender = StringLookup.lookup("", "");
        public static final String adInterest = StringLookup.lookup("", "");
        public static final String adKeyword = StringLookup.lookup("", "");
        public static final String adTagList = StringLookup.lookup("", "");
        public static final String adSceneId = StringLookup.lookup("", "");
        public static final String adSceneName = StringLookup.lookup("", "");
        public static final String adStrategyId = StringLookup.lookup("", "");
        public static final String adExperimentId = StringLookup.lookup("", "");
        public static final String adBucketId = StringLookup.lookup("", "");
        public static final String adFlowId = StringLookup.lookup("", "");
        public static final String adPriorityLevel = StringLookup.lookup("", "");
        public static final String adSortIndex = StringLookup.lookup("", "");
        public static final String adRankScore = StringLookup.lookup("", "");
        public static final String adCtrValue = StringLookup.lookup("", "");
        public static final String adEcpmValue = StringLookup.lookup("", "");
        public static final String adRevenueValue = StringLookup.lookup("", "");
        public static final String adCostValue = StringLookup.lookup("", "");
    }
}
