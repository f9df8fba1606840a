/*
 * Holds one ad parsed from a response JSON object, together with the per-ad state that later code
 * reads and updates. The package-private constructor ties the ad to its AdSlot3 and copies the
 * slot type, and parseFromJson must run after it because its content, retry and timeout rules all
 * branch on that slot type. Parsing fills plain fields, picks the content text and formType, and
 * registers named UrlSource objects in statMap. Callers then read getters, store ParamKey
 * attributes, and record first-time events and fields in synchronized bitmasks. toJsonString later
 * builds and caches a JSON summary from those fields and from the stat URLs that buildStatJson
 * collects out of statMap.
 */
package com.norvabex.sspsdk.ad.info;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.constant.InteractionType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;

/**
 * Information about a single ad, parsed from JSON.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdInfo2 {
    /**
     * Caller-supplied values keyed by ParamKey. ConcurrentHashMap accepts neither null keys nor
     * null values, so putAttributes and setAttribute turn a null value into a removal instead of
     * storing it.
     */
    private final Map<ParamKey, Object> attributes = new ConcurrentHashMap<>();
    /**
     * Named stat URL sources, filled by parseFromJson and parseWithExtraParams and read by
     * buildStatJson and getUrls; a second put under the same name replaces the first source.
     */
    private final Map<String, UrlSource> statMap = new HashMap<>();
    private String adKey;
    /**
     * Until parseFromJson reaches its cache-time step, Long.MAX_VALUE keeps isNotExpired true, and
     * that includes ads rejected by the early return.
     */
    private long expireTime = Long.MAX_VALUE; // creative expiration time in milliseconds
    private int adType;
    private int displayMode;
    private int maxRetry;
    private int retryLimit;
    private int retryCount;
    /**
     * Set by the content branches in parseFromJson to 0, 1, 2, 3 or 5, and stays 0 when the chosen
     * branch assigns nothing.
     */
    int formType;
    int renderMode;
    private String dynamicKey; // key for retrieving the click URL from the slot context
    /**
     * Owning slot; getSiblings, buildUniqueKey, buildTrackKey and buildSummaryKey all dereference
     * it.
     */
    private AdSlot3 adGroup = null;
    private int index = 0;
    private boolean active = true;
    private String title;
    private String adTitle = "";
    private String baseUrl = "";
    private String requestParam;
    private String subtitle;
    private long timestamp = 0L;
    String imageUrl;
    String iconUrl;
    private String packageName;
    private String sessionId;
    private JSONObject extras = null;
    private int eventType = 0;
    private String content = "";
    private String buttonText = "";
    String remark;
    private String fallbackUrl = "";
    private String trackingId = "";
    private String targetType = "";
    private String requestId = "";
    int loadTimeout;
    private int playbackMode = 0;
    private int promoType = 0;
    private int lockFlag = 0;
    /**
     * Bit n is set by markEventFirst for an EventType whose index is n, and resetEventMask clears
     * all bits at once.
     */
    private long eventMask = 0L; // one bit per reported event type
    /**
     * Compared against the masks of AdField values, so a field whose mask spans several bits
     * counts as marked when any one of those bits is set.
     */
    private long markMask = 0L; // one bit per marked field

    private ActionType styleType = ActionType.DEFAULT;
    private InteractionType mode = InteractionType.DEFAULT;
    private AdConstants slotType = AdConstants.STANDARD;

    private int errorCode;
    private String errorMessage = "";

    /**
     * Starts as the inverse of SdkSettings.isFullyConfigured() at the moment of construction; only
     * setAvailable changes it afterwards.
     */
    private boolean available = !SdkSettings.isFullyConfigured();
    private String clickUrl;
    /**
     * -1 means parsing found no usable timeout text, and getEffectiveTimeout then falls back to
     * delay or defaultTimeout.
     */
    private int timeoutMillis = -1;
    /**
     * 5000 ms unless the expiration object in parseFromJson supplies its own number of seconds.
     */
    private int defaultTimeout = 5000;
    private int delay = 0;
    private int duration = 0;
    private int timeout = 0;
    private int loadDelay = 0;
    private int statusCode = 0;
    int resultCode;
    private int priority;

    private String description = "";
    String playUrl;
    private int[] sizes;
    private int[] layoutSizes;
    private String extraUrl = "";
    private String sourceTag = "";
    private int skipCount = 0;
    private String extraParam;
    private JSONObject promoData;
    int minWatch = 0;
    int stayTime = 0;
    int schemaVersion = 1;
    private String creativeId;
    private String rawExtras = "";
    int skipTime = 0;
    int waitOffset;
    private String pageUrl;
    private String sourceKey = "";
    private long startTime = 0L;
    private Map<String, Object> extraValues;
    private JSONObject extraObject;
    private String displayText;
    /**
     * Set only inside the extras != null block of parseFromJson, so whenever it is true,
     * getDisplayText can read extras without a null check.
     */
    private boolean resolved = false;
    /**
     * Written once by toJsonString; later changes to fields do not reach the cached text.
     */
    private String cachedJson;
    private Map<String, String> headers;
    private final Map<String, String> trackingParams = new HashMap<>();
    /**
     * Its current value goes into the COUNTER_EVENT suffix and can be read or replaced through
     * getCounter and setCounter.
     */
    private AtomicInteger counter = new AtomicInteger(0);
    private int clickCount = 0;

    /**
     * Records the position, owning slot, flag and layout sizes. The slot type is copied from the
     * slot's AdSlot2 context when one exists and otherwise stays STANDARD, which decides how
     * parseFromJson later picks content, maxRetry and timeout.
     */
    AdInfo2(
            int index,
            @NonNull AdSlot3 adSlot,
            boolean active,
            int[] layoutSizes) {
        this.index = index;
        this.adGroup = adSlot;
        this.active = active;
        this.layoutSizes = layoutSizes;
        AdSlot2 sdkCustom = adSlot.getContext();
        if (sdkCustom != null) {
            this.slotType = sdkCustom.getMode();
        }
    }

    /**
     * Title used to seed the generated statistics: the ad title if present, else the title.
     */
    private String pickTitle() {
        return TextUtils.isEmpty(adTitle) ? title : adTitle;
    }

    public ActionType getTemplateType() {
        return styleType;
    }

    /**
     * {@code true} if this ad has been marked.
     *
     * @see #markFirst(AdField) reference on how the bitmask works.
     */
    public synchronized boolean hasMaskFlag() {
        // The test passes when any bit of the MARKED mask is set, so marking a field that shares a
        // bit with MARKED also makes this true.
        return (markMask & AdField.MARKED.getMask()) != 0L;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isDownloadable() {
        // The four accepted state values all come from the parsed state field. parseFromJson uses
        // this check to keep an ad that has no content, and state 7 on its own also changes where
        // getClickUrl reads its value.
        return state == 4 || state == 8 || state == 7 || state == 5;
    }

    /**
     * Filled by parseFromJson; the default 0 makes isDownloadable false.
     */
    private int state = 0;

    /**
     * Returns the number of times this ad has been clicked.
     */
    public int getClickCount() {
        return clickCount;
    }

    public boolean isAvailable() {
        return available;
    }

    @NonNull
    public String getSourceTag() {
        return sourceTag;
    }

    public boolean isInteractive() {
        // eventType 1 or 2 sends toJsonString down the interactive branch, where 1 selects
        // imageUrl and 2 selects playUrl.
        return eventType == 1 || eventType == 2;
    }

    @NonNull
    public String getDisplayText() {
        // When content came from an appendDefaultParam branch, the text is read straight from
        // extras under a key from UxhSlYxRhr_2, not from the processed content field.
        if (resolved) {
            return extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else {
            return content;
        }
    }

    public boolean isEmptyTarget() {
        // True when targetType equals a key from UxhSlYxRhr_2, or when the parsed mode number was
        // 6 (EXTENDED).
        return UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)
                || InteractionType.EXTENDED.equals(mode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isPreferred() {
        // Needs both the DIRECT template type and resultCode 3014 exactly; any other code gives
        // false.
        return ActionType.DIRECT.equals(styleType) && resultCode == 3014;
    }

    /**
     * Returns the additional extras of this ad, or an empty object.
     */
    @NonNull
    public JSONObject getExtras() {
        // When extras is null, every call returns a new empty object, so anything put into the
        // returned object is lost.
        return extras == null ? new JSONObject() : extras;
    }

    public boolean hasResolvedContent() {
        // Needs both an appendDefaultParam branch during parsing and a non-empty content string.
        return resolved && !TextUtils.isEmpty(content);
    }

    public int getAdType() {
        return adType;
    }

    public boolean isNotExpired() {
        // Example: parsed with cacheTime 600 at time T, this stays true until T + 600000 ms and
        // turns false after that.
        return expireTime >= System.currentTimeMillis();
    }

    @NonNull
    public String getContentText() {
        return content;
    }

    public boolean hasPromoAd() {
        // parseFromJson sets an empty promo object to null, so an empty object from the server
        // counts as having no promo.
        return promoType == 1 && promoData != null;
    }

    public InteractionType getMode() {
        return mode;
    }

    public boolean isLocked() {
        return lockFlag == 1;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Boxes the primitive field, so callers never receive null here.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isDirectMode() {
        return playbackMode == 1;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the ad display duration in milliseconds.
     */
    public int getDelay() {
        // Returns duration, the display time in milliseconds, not the delay field that
        // getEffectiveTimeout uses.
        return duration;
    }

    public List<AdInfo2> getSiblings() {
        // Returns the slot's own slotItems list without copying it.
        return adGroup.slotItems;
    }

    @NonNull
    public String getRequestDescription() {
        return description;
    }

    public Map<String, String> getTrackingParams() {
        // The live map that parseFromJson fills; changes made through it are visible to every
        // reader.
        return trackingParams;
    }

    public int getLoadDelay() {
        return loadDelay;
    }

    public int getFormType() {
        return formType;
    }

    public String getRemark() {
        return remark;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    public int getPriority() {
        return priority;
    }

    public synchronized long getStartTime() {
        return startTime;
    }

    @NonNull
    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * An alternative to parseFromJson that sets only adKey and one stat source. The UrlBuilder
     * receives MARKED as its parameter key and takes its params from the response JSON, and then
     * from extraData, which wins on a duplicate key because putAll runs afterwards. The builder is
     * stored under a single name from UxhSlYxRhr_2, replacing any earlier source there.
     */
    void parseWithExtraParams(@NonNull JSONObject res, Map<String, Object> extraData) {
        adKey = res.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        final Map<String, UrlSource> map =
                statMap;
        final UrlBuilder builder = new UrlBuilder();
        builder.paramKeys.add(AdField.MARKED.getName());
        builder.params = CommonUtils.jsonToMap(res);
        builder.params.putAll(extraData);

        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), builder);
    }

    /* parse ad response information */
    void parseFromJson(@NonNull JSONObject json) {
        // Fields are read in a fixed order. Everything after the content block is skipped by the
        // early return, so a rejected ad keeps defaults for trackingId, expireTime, statMap and
        // the rest.
        statusCode = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        adKey = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        state = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        final int intProp = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        // Mode number 2 gives ALTERNATE, 6 gives EXTENDED, and any other value, including a
        // missing one read as 0, gives DEFAULT.
        mode = intProp == 2 ? InteractionType.ALTERNATE :
                intProp == 6 ? InteractionType.EXTENDED : InteractionType.DEFAULT;
        title = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        targetType = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        fallbackUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        packageName = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        extras = json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // The server value is in seconds; 3 becomes 3000 ms, and getTotalDuration adds it for
        // EXTENDED ads.
        loadDelay = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) * 1000;
        // Missing means 1. The value 2 switches several branches below to their alternative
        // formType, such as 2 instead of 0 or 3 instead of 1.
        adType = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        dynamicKey = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        sourceKey = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");

        // Becomes true only when the chosen branch produced a non-empty content string.
        boolean parsed = false;
        if (this.extras != null) {
            String content;
            // Flag read from extras and passed to every appendDefaultParam call in this block.
            final boolean preventUrl = extras.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", "")) == 1;
            // FIXED and TRACKED slots go to the short branch at the end. LINKED slots choose by
            // getExtraString(), and all other slots choose by targetType.
            if (!AdConstants.FIXED.equals(slotType)
                    && !AdConstants.TRACKED.equals(slotType)) {
                if (AdConstants.LINKED.equals(slotType)) {
                    // getExtraString() reads from extras, which is known to be non-null inside
                    // this block.
                    if (TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getExtraString())) {
                        content = CommonUtils.appendDefaultParam(
                                extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                        resolved = true;
                        formType = 3;
                    } else if (TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getExtraString())) {
                        content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        formType = 2;
                    } else {
                        content = "";
                    }
                } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                    content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    formType = adType == 2 ? 2 : 0;
                } else if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                    if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                        if (TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getExtraString())) {
                            content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            formType = adType == 2 ? 2 : 0;
                        } else if (TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getExtraString())) {
                            content = CommonUtils.appendDefaultParam(
                                    extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                            resolved = true;
                            formType = adType == 2 ? 3 : 1;
                        } else if (TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), getExtraString())) {
                            content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        } else {
                            content = "";
                        }
                    } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                        content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        formType = 5;
                    } else if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                        content = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    } else {
                        content = "";
                    }
                } else {
                    // This branch fills both content and displayText, so getResolvedText returns
                    // displayText for such ads.
                    content = CommonUtils.appendDefaultParam(
                            extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                    displayText = CommonUtils.appendDefaultParam(
                            extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                    resolved = true;
                    formType = adType == 2 ? 3 : 1;
                }
            } else if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(targetType)) {
                content = "";
            } else {
                content = CommonUtils.appendDefaultParam(
                        extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                displayText = CommonUtils.appendDefaultParam(
                        extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")), preventUrl);
                resolved = true;
                formType = adType == 2 ? 3 : 1;
            }

            extras.toString();
            // An empty result leaves this.content at its earlier value, "" on a first parse, and
            // leaves parsed false.
            if (!TextUtils.isEmpty(content)) {
                this.content = content;
                parsed = true;
            }
        }

        // Without parsed content only downloadable ads are kept
        if (!parsed && !isDownloadable()) {
            // The error message is stored and the method returns, so isNotExpired stays true and
            // no stat sources or tracking params exist for this ad.
            errorMessage = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            return;
        }

        trackingId = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        requestId = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        retryCount = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        displayMode = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        requestParam = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        extraParam = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        skipCount = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        creativeId = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        sessionId = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        timestamp = json.optLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        clickUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        subtitle = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        eventType = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        // Unit: seconds; default 10 minutes
        long cacheTime = json.optLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 600L);
        // Example: a cacheTime of 600 seconds sets expireTime to now plus 600000 ms.
        expireTime = System.currentTimeMillis() + (cacheTime * 1000L);
        extraValues = CommonUtils.jsonToMap(
                json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        extraObject = json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        promoType = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        lockFlag = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);

        // Missing means 3 for a LIMITED slot and 30 for every other slot type.
        maxRetry = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), slotType == AdConstants.LIMITED ? 3 : 30);
        retryLimit = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10);
        // A negative value is replaced by 10, while 0 is kept as sent.
        if (retryLimit < 0) {
            retryLimit = 10;
        }

        // Description, sourceTag and extraUrl come from extras, not from the top-level object.
        description = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        sourceTag = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        extraUrl = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        // -1 marks a missing priority.
        priority = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1);
        resultCode = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        imageUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        playUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        iconUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        sizes = CommonUtils.toIntArray(
                json.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        layoutSizes = CommonUtils.toIntArray(
                json.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        renderMode = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        remark = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        waitOffset = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        // 2000 when the server omits it.
        loadTimeout = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 2000);
        json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        baseUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        playbackMode = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        // Makes sure a non-empty base URL ends with the suffix from UxhSlYxRhr_2 by appending it
        // only when it is missing.
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            baseUrl = baseUrl + UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        final JSONObject exts =
                json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Every key of the object is copied with its value as a string. headers is assigned a new
        // map even when the object is absent, so after a full parse it is empty, never null.
        final HashMap<String, String> headers = new HashMap<>();
        if (exts != null) {
            final Iterator<String> iterator = exts.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                String value = exts.optString(key);
                if (value != null) {
                    headers.put(key, value);
                }
            }
        }
        this.headers = headers;

        // Two extras keys are tried in turn; the second is used only when the first gives an empty
        // string. buttonText below follows the same rule.
        adTitle = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (WebViewUtils.isEmpty(adTitle)) {
            adTitle = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        buttonText = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (WebViewUtils.isEmpty(buttonText)) {
            buttonText = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        // Minimum watch time, stay time and schema version
        final String gestureText =
                json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        if (!TextUtils.isEmpty(gestureText)) {
            // Only the JSONObject constructor can throw here, so malformed text leaves minWatch,
            // stayTime and schemaVersion at their earlier values, 0, 0 and 1 on a first parse.
            try {
                final JSONObject gesture = new JSONObject(gestureText);
                minWatch = gesture.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
                stayTime = gesture.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
                schemaVersion = gesture.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
            } catch (JSONException ignore) {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                ignore.toString();
            }
        }

        final JSONObject renderConfig =
                json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Without this object, promoData stays null and rawExtras stays "".
        if (renderConfig != null) {
            promoData = renderConfig.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (promoData != null && promoData.length() == 0) {
                promoData = null;
            }
            rawExtras = renderConfig.toString();
        }

        pageUrl = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        final String templateTypeName =
                json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Two names map to DIRECT, three more map to FALLBACK, REDIRECT and CUSTOM, and any other
        // name, or the default name, gives DEFAULT.
        styleType =
                UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(templateTypeName)
                        || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(templateTypeName)
                        ? ActionType.DIRECT
                        : UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(templateTypeName)
                        ? ActionType.FALLBACK
                        : UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(templateTypeName)
                        ? ActionType.REDIRECT
                        : UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(templateTypeName)
                        ? ActionType.CUSTOM
                        : ActionType.DEFAULT;
        // A direct ad without a landing page falls back to the default style
        if (ActionType.DIRECT == styleType
                && !isDownloadable()
                && pageUrl.isEmpty()) {
            // DIRECT survives when the ad is downloadable, has a page URL, or its extras string
            // matches the key from UxhSlYxRhr_2.
            final String extraString =
                    getExtraString();
            if (!TextUtils.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""), extraString)) {
                styleType = ActionType.DEFAULT;
            }
        }

        // Ad display duration
        duration = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) * 1000;
        // A positive extras value overrides the top-level seconds. Example: top-level 5 and extras
        // 15 give 15000 ms; extras 0 or missing keeps 5000 ms.
        if (extras != null) {
            final int time = extras.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1);
            if (time > 0) {
                duration = time * 1000;
            }
        }

        // For TRACKED slots a missing or negative value is kept, so absent gives -1000. For other
        // slots the default is 5 and negatives become 5; for example, -2 gives 5000.
        if (AdConstants.TRACKED.equals(slotType)) {
            this.timeout = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1) * 1000;
        } else {
            int timeout = json.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 5);
            timeout = timeout < 0 ? 5 : timeout;
            this.timeout = timeout * 1000;
        }
        // Either a number of seconds or a percentage of the display duration
        final String timeoutText = json.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // This must run after duration is set. Without the marker from UxhSlYxRhr_2 the text is
        // read as seconds, so "3" gives 3000. With the marker, it is removed and the number is a
        // percentage of duration, so duration 15000 and 40 give 6000. Negative or unparsable text
        // leaves timeoutMillis at -1.
        if (!WebViewUtils.isEmpty(timeoutText)) {
            try {
                if (!timeoutText.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    final int tmp = Integer.parseInt(timeoutText);
                    if (tmp >= 0) {
                        timeoutMillis = tmp * 1000;
                    }
                } else {
                    final int tmp =
                            Integer.parseInt(timeoutText.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""));
                    if (tmp >= 0) {
                        timeoutMillis = this.duration * tmp / 100;
                    }
                }
            } catch (Exception ignore) {
            }
        } else {
            // Read only when no timeout text exists. The object's two numbers, in seconds, become
            // defaultTimeout (5 when missing) and delay (0 when missing), which
            // getEffectiveTimeout picks between.
            final JSONObject expiration
                    = json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (expiration != null) {
                int timeout = expiration.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 5);
                this.defaultTimeout = timeout * 1000;
                int base = expiration.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
                this.delay = base * 1000;
            }
        }

        // The source built from the whole response is always registered. Up to three more come
        // from a nested object through UrlSigner.parseSlotConfig, and any result that is null is
        // skipped.
        final UrlSourceImpl sources = new UrlSourceImpl(json);
        statMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), sources);
        JSONObject ads = json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (ads != null) {
            UrlBuilder ssp =
                    UrlSigner.parseSlotConfig(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ads);
            if (ssp != null) {
                statMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ssp);
            }
            ssp = UrlSigner.parseSlotConfig(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ads);
            if (ssp != null) {
                statMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ssp);
            }
            ssp = UrlSigner.parseSlotConfig(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ads);
            if (ssp != null) {
                statMap.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ssp);
            }
        }

        // The state goes in as text, remark and sourceKey always, the display text only when
        // non-empty, and the reserved value only when extraValues holds it.
        trackingParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + state);
        trackingParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), remark);
        // Reads from extras when resolved is true, otherwise from content.
        final String displayText = getDisplayText();
        if (!TextUtils.isEmpty(displayText)) {
            trackingParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), displayText);
        }
        final AdField reservedField = AdField.RESERVED_VALUE;
        final Object value = extraValues == null ? null : extraValues.get(reservedField.getKey());
        if (value != null) {
            trackingParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(value));
        }
        trackingParams.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), sourceKey);

        // Only TRACKED slots report here. The report includes index, waitOffset, schemaVersion,
        // the track key from buildTrackKey, a nested object and the chosen content.
        if (slotType == AdConstants.TRACKED) {
            FeedbackManager.getInstance().report(Integer.valueOf(index), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    Integer.valueOf(waitOffset), UxhSlYxRhr_2.UxhSlYxRhr("", ""), Integer.valueOf(schemaVersion),
                    buildTrackKey(),
                    json.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", "")),
                    content);
        }
    }

    /**
     * Sets the display duration if none has been set yet.
     */
    public void addDetails(int ad) {
        // A duration from parsing wins, because the value given here is kept only while duration
        // is 0 or negative.
        if (this.duration <= 0) {
            this.duration = ad;
        }
    }

    /**
     * Records a click on this ad.
     *
     * @return cumulative click count accounting for the current click.
     */
    public int increaseClickCount() {
        // Pre-increment, so the first click returns 1. Once this is above 0, getEffectiveTimeout
        // switches from defaultTimeout to delay.
        return ++clickCount;
    }

    @NonNull
    public String buildEventSuffix(EventType eventType) {
        // FORMAT_EVENT adds the AdFormat value, but only when that attribute holds an AdFormat.
        // COUNTER_EVENT adds the counter's current value. The simulator marker is added for any
        // event type, and other types on a real device give "".
        final StringBuilder sb = new StringBuilder();
        if (EventType.FORMAT_EVENT.equals(eventType)) {
            final AdFormat adFormat = getAdFormat();
            if (adFormat != null) {
                sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                sb.append(adFormat.getValue());
                sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
        } else if (EventType.COUNTER_EVENT.equals(eventType)) {
            sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            sb.append(counter);
            sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        if (SimulatorDetector.getInstance().isSimulator()) {
            sb.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        return sb.toString();
    }

    public int getReservedValue() {
        // Always 0, whatever the parsed data.
        return 0;
    }

    @NonNull
    public String getAttribute(ParamKey k) {
        final Object val = attributes.get(k);
        // A missing key gives "", and any stored object is turned into text with String.valueOf.
        return val == null ? "" : String.valueOf(val);
    }

    /**
     * Copies the given attributes; a {@code null} value removes the key.
     */
    public void putAttributes(@NonNull Map<ParamKey, Object> map) {
        // Null keys are skipped so they never reach the ConcurrentHashMap.
        for (Map.Entry<ParamKey, Object> entry : map.entrySet()) {
            final ParamKey key = entry.getKey();
            final Object value = entry.getValue();
            if (key == null) {
                continue;
            }
            if (value != null) {
                attributes.put(key, value);
            } else {
                attributes.remove(key);
            }
        }
    }

    public void setAttribute(ParamKey k, Object obj) {
        if (obj == null) {
            attributes.remove(k);
        } else {
            attributes.put(k, obj);
        }
    }

    public synchronized void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sets the bit of the event type.
     *
     * @return {@code true} if the bit was not set before.
     */
    public synchronized boolean markEventFirst(EventType eventType) {
        // The event's index is the bit position and must stay within 0 to 63, because a long shift
        // only uses the low six bits. Example: index 3 sets mask bit 8. The call returns true on
        // the first mark and false on every repeat until resetEventMask runs.
        final long pro = eventMask;
        final int bit = eventType.index;
        final boolean exists = (pro & (1L << bit)) == 0L;
        eventMask = pro | (1L << bit);
        return exists;
    }

    public synchronized void resetEventMask() {
        eventMask = 0L;
    }

    public int getState() {
        return state;
    }

    /**
     * Sets the mask of the field.
     *
     * @return {@code true} if none of its bits were set before.
     */
    public synchronized boolean markFirst(AdField adField) {
        // Returns false when even one of the field's bits was already set, even if other bits of
        // the same field were still clear.
        final boolean first = (markMask & adField.getMask()) == 0L;
        markMask |= adField.getMask();
        return first;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIndex() {
        return index;
    }

    public int getCounter() {
        return counter.get();
    }

    @NonNull
    public String buildUniqueKey() {
        // Joins the slot type, timestamp, package name and title with separators, then adds
        // targetType, or fallbackUrl when targetType is empty. String concatenation turns a null
        // field into the text "null".
        final String prefix =
                adGroup.getType()
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + timestamp
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + packageName
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + title
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "");
        return prefix + (!WebViewUtils.isEmpty(targetType) ? targetType : fallbackUrl);
    }

    public Map<ParamKey, Object> getAttributes() {
        return attributes;
    }

    public String buildTrackKey() {
        // Combines the slot's title, the slot type code and trackingId; trackingId is "" for an ad
        // rejected by parseFromJson.
        final String trackKey =
                UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + adGroup.getTitle()
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + slotType.getCode()
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + trackingId;
        return trackKey;
    }

    public int getEffectiveRetryCount() {
        // displayMode 6 together with a non-empty requestParam returns 6. Otherwise 0 becomes 1
        // and 1 becomes 2, while 2 and higher are returned unchanged.
        if (displayMode == 6 && WebViewUtils.isNotEmpty(requestParam)) {
            return displayMode;
        }
        return retryCount <= 1 ? retryCount + 1 : retryCount;
    }

    @Nullable
    public AdSlot2 getContext() {
        // Returns null when there is no slot or the slot has no context.
        return adGroup != null ? adGroup.context : null;
    }

    public String getExtraString() {
        JSONObject ext = getExtras();
        // getExtras() supplies an empty object when extras is null, and org.json's optString then
        // gives "".
        return ext.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * Summary of the slot type, this ad's key and the keys of the fallback ads.
     */
    @NonNull
    public String buildSummaryKey() {
        // replaceAll reads its first argument as a regular expression and deletes every match from
        // adKey. adKey is only set by a parse method, so this ad and every fallback ad must have
        // been parsed first.
        String prefix =
                adGroup.getType()
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + adKey.replaceAll(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "")
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "");
        final List<String> keys
                = new ArrayList<>();
        final List<AdInfo2> fallbacks = adGroup.fallbackItems;
        if (fallbacks != null && !fallbacks.isEmpty()) {
            for (final AdInfo2 val
                    : fallbacks) {
                keys.add(val.adKey.replaceAll(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""));
            }
        }
        return prefix + CommonUtils.joinStrings(keys, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public int getMinWatch() {
        return minWatch;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Builds the JSON description once and caches it; returns "" on error.
     */
    @NonNull
    public String toJsonString() {
        // Only a non-empty result is cached, so after a failure the next call tries again.
        if (!WebViewUtils.isEmpty(cachedJson)) {
            return cachedJson;
        }

        final JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            if (!TextUtils.isEmpty(baseUrl)) {
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(baseUrl);
            }

            // Interactive ads write remark, one media URL and the STAT_INTERACTIVE stats. All
            // other ads write the retry and display fields, an error object and three stat groups.
            if (isInteractive()) {
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(remark);

                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(eventType == 1 ? imageUrl : playUrl);

                AdField adField = AdField.STAT_INTERACTIVE;
                stringer.key(adField.getKey()).value(buildStatJson(adField));
            } else {
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(retryCount);
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(displayMode);
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(requestParam);
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(extraParam);
                // JSONStringer needs a value right after a key, and the error object built below
                // fills that slot.
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                JSONObject errorJson = new JSONObject();
                try {
                    // errorCode is stored as a string, for example 0 becomes "0".
                    errorJson.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), String.valueOf(errorCode));
                } catch (JSONException ignore) {
                    Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""), ignore);
                }
                stringer.value(errorJson);

                AdField ad = AdField.STAT_PRIMARY;
                stringer.key(ad.getKey()).value(buildStatJson(ad));
                ad = AdField.STAT_SECONDARY;
                stringer.key(ad.getKey()).value(buildStatJson(ad));
                ad = AdField.STAT_TERTIARY;
                stringer.key(ad.getKey()).value(buildStatJson(ad));
            }
            stringer.endObject();

            // Assigns the cache and returns it in one step.
            return cachedJson = stringer.toString();
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        return "";
    }

    public AdConstants getSlotType() {
        return slotType;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getClickUrl() {
        // For state 7 the click URL is looked up in the slot context's rules by dynamicKey, and an
        // ad with no context gives "". Every other state returns the parsed clickUrl.
        if (state == 7) {
            final AdSlot2 context = getContext();
            if (context != null) {
                return context.getRuleValue(dynamicKey);
            }
            return "";
        }
        return clickUrl;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AdSlot3 getAdGroup() {
        return adGroup;
    }

    /**
     * Pseudo-random count derived from the title.
     */
    public int getEstimatedComments() {
        // Seeded with the title's hash, so the same title always gives the same number. Integer
        // division by 100 drops the +10 of getEstimatedDownloads, so a draw of n becomes n*100,
        // which is then multiplied by a factor from 5 to 18.
        return getEstimatedDownloads() / 100 * (new Random(pickTitle().hashCode()).nextInt(14) + 5);
    }

    public String getTargetType() {
        return targetType;
    }

    @Nullable
    public JSONObject getPromoData() {
        return promoData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Pseudo-random count derived from the title.
     */
    public int getEstimatedDownloads() {
        // nextInt(999) gives 0 to 998, so the result ranges from 10 to 9980010. pickTitle() must
        // not return null.
        return new Random(pickTitle().hashCode()).nextInt(999) * 10000 + 10;
    }

    public String getAdKey() {
        return adKey;
    }

    @NonNull
    public String getButtonText() {
        return buttonText;
    }

    public int getTotalDuration() {
        // EXTENDED ads add loadDelay; for example, duration 15000 and loadDelay 3000 give 18000.
        int i = duration + (mode == InteractionType.EXTENDED ? loadDelay : 0);
        return i;
    }

    @NonNull
    public String getAdTitle() {
        return adTitle;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Pseudo-random rating between 4.5 and 4.9 derived from the title.
     */
    public float getEstimatedRating() {
        // nextInt(5) gives 0 to 4, so the result is 4.5, 4.6, 4.7, 4.8 or 4.9, within float
        // precision.
        return new Random(pickTitle().hashCode()).nextInt(5) / 10.0F + 4.5F;
    }

    public int[] getLayoutSizes() {
        return layoutSizes;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public int getEffectiveTimeout() {
        // FIXED slots return timeoutMillis even when it is -1. Elsewhere a parsed non-negative
        // value wins, and without one the choice is delay after at least one click and
        // defaultTimeout before any click.
        if (AdConstants.FIXED.equals(slotType) || timeoutMillis >= 0) {
            return timeoutMillis;
        }

        return this.clickCount > 0 ? this.delay : this.defaultTimeout;
    }

    public int getStayTime() {
        return stayTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    @Nullable
    public JSONObject getExtraObject() {
        return extraObject;
    }

    @NonNull
    public String getResolvedText() {
        // Prefers the displayText set by the fallback content branches and otherwise uses content.
        return TextUtils.isEmpty(displayText) ? content : displayText;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public int getWaitOffset() {
        return waitOffset;
    }

    @NonNull
    public String getLandingUrl() {
        // REDIRECT ads with a non-empty value under one extras key read a second key. If that is
        // empty, they fall back to a prefix plus adTitle, or to the plain URL when the title is
        // empty. All other ads use the plain URL, and missing extras gives null before the final
        // default step.
        final JSONObject object = extras;
        String url;
        String resolvedUrl;
        if (object != null) {
            url = object.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (ActionType.REDIRECT.equals(styleType)
                    && WebViewUtils.isNotEmpty(extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")))) {
                resolvedUrl = extras.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (TextUtils.isEmpty(resolvedUrl)) {
                    if (!TextUtils.isEmpty(adTitle)) {
                        resolvedUrl = UxhSlYxRhr_2.UxhSlYxRhr("", "") + adTitle;
                    } else {
                        resolvedUrl = url;
                    }
                }
            } else {
                resolvedUrl = url;
            }
        } else {
            resolvedUrl = null;
        }
        // Any empty result is replaced by one of two fixed values, chosen by whether the template
        // type is FALLBACK, so this method never returns null.
        if (WebViewUtils.isEmpty(resolvedUrl)) {
            resolvedUrl = ActionType.FALLBACK.equals(styleType)
                    ? UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    : UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        return resolvedUrl;
    }

    public int[] getSizes() {
        return sizes;
    }

    @Nullable
    public AdFormat getAdFormat() {
        final Object val = attributes.get(ParamKey.AD_FORMAT);
        if (val == null) {
            return null;
        }
        // A value of any other type is treated as if no format were set.
        return val instanceof AdFormat ? (AdFormat) val : null;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setCounter(int i) {
        counter.set(i);
    }

    @NonNull
    public String getRawExtras() {
        return rawExtras;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public Object getExtraValue(AdField adField) {
        return extraValues != null ? extraValues.get(adField.getKey()) : null;
    }

    /**
     * Collects the stat URLs of every source for the given field, keyed by source name.
     */
    @NonNull
    private JSONObject buildStatJson(AdField adField) throws Exception {
        // Sources that are null and lists that are empty are skipped. statMap is a HashMap, so the
        // order of names in the output is not fixed.
        final JSONObject object = new JSONObject();
        for (Map.Entry<String, UrlSource> entry : statMap.entrySet()) {
            final UrlSource source = entry.getValue();
            if (source == null) {
                continue;
            }
            final List<String> list = source.getStatUrls(adField, this);
            if (list != null && !list.isEmpty()) {
                object.putOpt(entry.getKey(), CommonUtils.toJsonArray(list));
            }
        }
        return object;
    }

    /**
     * Returns null when no source is registered under the name, which is also the case for a
     * rejected ad.
     */
    public List<String> getUrls(String key, AdField adField) {
        final UrlSource source = statMap.get(key);
        if (source != null) {
            return source.getUrls(adField, this);
        }
        return null;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    // The names that this ad's callers use for the members above.
    @Nullable
    public AdSlot2 getSlotInfo() {
        return getContext();
    }

    @Nullable
    public AdSlot2 getAdSlot() {
        return getContext();
    }

    public List<String> getStatValues(String key, AdField adField) {
        return getUrls(key, adField);
    }

    @Nullable
    public AdFormat getCategory() {
        return getAdFormat();
    }

    @NonNull
    public String getAttributeValue(ParamKey k) {
        return getAttribute(k);
    }

    public AdConstants getAdSlotType() {
        return getSlotType();
    }

    @NonNull
    public String buildJson() {
        return toJsonString();
    }

    @NonNull
    public JSONObject getCreative() {
        return getExtras();
    }

    public ActionType getActionType() {
        return getTemplateType();
    }

    @NonNull
    public String getCarrier(EventType eventType) {
        return buildEventSuffix(eventType);
    }

    public int getId() {
        return index;
    }

    public int getPosition() {
        return index;
    }

    /**
     * Returns duration in milliseconds through getDelay.
     */
    public int getCountLimit() {
        return getDelay();
    }

    /**
     * Same value as getTotalDuration, which includes loadDelay for EXTENDED ads.
     */
    public int getPlayDuration() {
        return getTotalDuration();
    }

    @NonNull
    public String getCacheKey() {
        return buildUniqueKey();
    }

    public String getClickThroughUrl() {
        return getClickUrl();
    }

    @NonNull
    public String getResolvedUrl() {
        return getResolvedText();
    }

    /**
     * Returns the parsed title field, the same value as getTitle.
     */
    public String getLabel() {
        return title;
    }

    public int[] getSizeArray() {
        return sizes;
    }

    public String getAdId() {
        return adKey;
    }

    // Members that the callers read and that the ad's JSON above does not fill.
    private int quota;
    private int rewardMode;
    private int interactionType;
    private boolean marketJump;
    private boolean externalOpen;
    private boolean jumpDialogEnabled;
    private JSONObject landingInfo;
    private String actionUrl;
    private String secondaryUrl;
    private String displayTitle;
    private int[] spans;
    private Map<String, String> extraParams;
    private String pageId;
    private String placementId;
    private String videoId;
    private String deviceName;
    private String networkName;
    private String orderId;

    public int getQuota() {
        return quota;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public boolean isMarketJump() {
        return marketJump;
    }

    public boolean isExternalOpen() {
        return externalOpen;
    }

    public boolean isJumpDialogEnabled() {
        return jumpDialogEnabled;
    }

    @Nullable
    public JSONObject getLandingInfo() {
        return landingInfo;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public int[] getSpans() {
        return spans;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getOrderId() {
        return orderId;
    }
}
