/*
 * Holds the state of one ad request for a slot. Builder fixes the slot key, caller type, callbacks
 * and request info, and the constructor adds fresh task and session UUIDs and start times. While
 * loading, callers read cloud-config placement groups through findBestPlacement and
 * collectPlacementIds. They also store per-placement stats, errors, tags and bidding or fetch data
 * on the task, and build tracking parameters from the sorted adapters. The result is delivered
 * once through onAdLoaded or onAdError, which post to another thread and then clear callback, and
 * event traces sit in an AdProcessRecord tree rooted at the task id.
 */
package com.elravo.sdk.business.engine;

import app.strings.StringLookup;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.api.IAdTaskEventListener;
import com.elravo.api.INoahConfig;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.RequestInfo;
import com.elravo.api.TaskEvent;
import com.elravo.apm.model.CtMonitor;
import com.elravo.logger.util.AdProcessRecord;
import com.elravo.remote.ShellAdTask;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.bidding.BiddingInfo;
import com.elravo.sdk.business.config.local.LocalConfigConstants;
import com.elravo.sdk.business.config.local.LocalNoahConfig;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.fetchad.FetchRequest;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTask implements ShellAdTask {
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_VALID = 1;

    /**
     * Starts at TYPE_INVALID, so isSupported is true only when the Builder was given TYPE_VALID
     * through setType.
     */
    private int mType = -1;
    @Nullable
    private WeakReference<Activity> activityRef;
    private String mTaskId;
    private boolean queueDisabled;
    @com.elravo.sdk.constant.AdConstants.NetworkState
    private int adCallerType;
    private AdContext mAdContext;

    /**
     * Uptime base for measuring durations, which wall-clock changes do not affect, unlike
     * startTimeMillis.
     */
    private long startUptime;
    /** 请求开始时间，毫秒数 */
    private long startTimeMillis;

    private int slotType;
    private String mSlotKey;
    private RequestInfo mRequestInfo;
    @Nullable
    protected AdCallback callback;
    private IRewardsQueryCallback rewardsCallback;
    @Nullable
    private final WeakReference<ViewGroup> containerRef;
    @Nullable
    private Point adSize;
    private String sessionId;
    /**
     * Thread-safe queue that collects every error reported for this task; getLastError reads it
     * without draining it.
     */
    private Queue<AdError> errorQueue;
    private int sessionNumber;
    @Nullable
    private Map<String, String> trackingParams;
    private boolean flagDone;

    /**
     * Null until recordEvent first reads the cloud switch, then cached for the rest of this task's
     * life.
     */
    private Boolean recordEnabled;

    /**
     * 获取测试设备
     */
    public String getTestDevice2(int key) {
        return mAdContext.getSdkConfig().getTestDevice(key);
    }

    private int retryCount;

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Holds findBestPlacement's answer; only a non-empty id is ever kept here.
     */
    private String cachedPlacement;

    /**
     * 获取云控下指定权重中最优的广告位：优先取出价最高的 bid+ 广告位，否则取首个非 bid+ 广告位。结果会被缓存。
     */
    public String findBestPlacement(int networkWeight) {
        // Once a non-empty id is cached it is returned for any networkWeight passed later. An
        // empty result leaves the cache empty, so the scan reruns on the next call.
        if (StringUtil.isEmpty(cachedPlacement)) {
            double highestBiddingPrice = -1;
            String bestBiddingPlacementId = "";
            String plainPlacementId = "";
            String bestPlacementId;

            JSONArray sIpJSONArray = getAdContext().getCloudConfig().getAdnGroups(getSlotKey());
            if (sIpJSONArray != null && sIpJSONArray.length() > 0) {
                for (int i = 0; i < sIpJSONArray.length(); i++) {
                    JSONArray adnInfo = sIpJSONArray.optJSONObject(i)
                            .optJSONArray(StringLookup.decode("", ""));
                    if (adnInfo != null && adnInfo.length() > 0) {
                        for (int j = 0; j < adnInfo.length(); j++) {
                            JSONObject adNData = adnInfo.optJSONObject(j);
                            double currentPrice;
                            // Only entries whose weight field equals networkWeight take part.
                            if (adNData.optInt(StringLookup.decode("", "")) == networkWeight) {
                                // Entries with type value 4 compete on price. The strict
                                // greater-than keeps the first of equal prices, and a missing
                                // price reads as NaN, which never compares greater, so that entry
                                // is skipped; for example, prices 1.5, 2.0, 2.0 pick the first 2.0
                                // entry.
                                if (adNData.optInt(StringLookup.decode("", "")) == 4) {
                                    currentPrice = adNData.optDouble(StringLookup.decode("", ""));
                                    if (currentPrice > highestBiddingPrice) {
                                        highestBiddingPrice = currentPrice;
                                        bestBiddingPlacementId = adNData.optString(StringLookup.decode("", ""));
                                    }
                                } else {
                                    // Among the other matching entries only the first one is kept,
                                    // in group order and then entry order.
                                    if (StringUtil.isEmpty(plainPlacementId)) {
                                        plainPlacementId = adNData.optString(StringLookup.decode("", ""));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A priced winner beats the first plain entry; if neither exists the result is the
            // empty string.
            if (StringUtil.isNotEmpty(bestBiddingPlacementId)) {
                bestPlacementId = bestBiddingPlacementId;
            } else {
                bestPlacementId = plainPlacementId;
            }
            cachedPlacement = bestPlacementId;
        }

        return cachedPlacement;
    }

    @NonNull
    public ArrayList<String> collectPlacementIds(int networkWeight) {
        // Same scan as findBestPlacement but with no caching or price logic. Each matching id is
        // added once, in first-seen order, and an absent or empty group list gives an empty list.
        ArrayList<String> placementIds = new ArrayList<>();

        JSONArray sIpJSONArray = getAdContext().getCloudConfig().getAdnGroups(getSlotKey());
        if (sIpJSONArray != null && sIpJSONArray.length() > 0) {
            for (int i = 0; i < sIpJSONArray.length(); i++) {
                JSONArray adnInfo = sIpJSONArray.optJSONObject(i)
                        .optJSONArray(StringLookup.decode("", ""));
                if (adnInfo != null && adnInfo.length() > 0) {
                    for (int j = 0; j < adnInfo.length(); j++) {
                        JSONObject adNData = adnInfo.optJSONObject(j);
                        if (adNData.optInt(StringLookup.decode("", "")) == networkWeight) {
                            String placementId = adNData.optString(StringLookup.decode("", ""));
                            if (!placementIds.contains(placementId)) {
                                placementIds.add(placementId);
                            }
                        }
                    }
                }
            }
        }

        return placementIds;
    }

    /**
     * Per-placement stats keyed by placement id plus a suffix; filled by recordPlacementStats and
     * handed out as-is by getEventData.
     */
    private final Map<String, Object> eventData = new HashMap<>();

    /**
     * 记录 adapter 的排序位置、价格以及缓存时间。
     */
    public void recordPlacementStats(AdnConfig placement, int index, double price) {
        // Placements that report a bid state get no stats recorded.
        if (placement.hasBidState()) {
            return;
        }

        String placementId = placement.getPlacementId();
        // Three entries are written per placement, and a later call for the same id overwrites
        // them. The puts run under the task's monitor so concurrent callers cannot interleave
        // them.
        synchronized (this) {
            eventData.put(placementId + StringLookup.decode("", ""), index);
            eventData.put(placementId + StringLookup.decode("", ""), price);
            eventData.put(placementId + StringLookup.decode("", ""), System.currentTimeMillis());
        }
    }

    private AdTask(Builder builder) {
        this.mType = builder.mType;
        this.mSlotKey = builder.mSlotKey;
        this.slotType = builder.slotType;
        this.mAdContext = builder.mAdContext;
        this.activityRef = builder.activityRef;
        this.callback = builder.callback;
        this.rewardsCallback = builder.rewardsCallback;
        this.mRequestInfo = builder.mRequestInfo;
        this.adCallerType = builder.adCallerType;
        // Task id and session id are two separate random UUIDs; only the session id can be
        // replaced later, through setSessionId.
        this.mTaskId = UUID.randomUUID().toString();
        this.queueDisabled = builder.queueDisabled;
        this.startUptime = SystemClock.uptimeMillis();
        this.startTimeMillis = System.currentTimeMillis();
        this.containerRef = builder.containerRef;
        this.adSize = builder.adSize;
        this.sessionId = UUID.randomUUID().toString();
        this.errorQueue = new ConcurrentLinkedQueue<>();
        this.sessionNumber = generateRandomId();
        this.flagDone = false;

        monitor = new CtMonitor();
    }

    private int generateRandomId() {
        // Builds an 8-digit decimal number from eight four-character hex groups of the cleaned
        // UUID string. The first group gives a leading digit of 1 to 9 via value % 9 + 1, and each
        // later group appends value % 10; for example, groups 0x1a2b (6699) and 0x0010 (16) give
        // 4, then 46. Because the leading digit is never 0, the result lies between 10,000,000 and
        // 99,999,999 and fits an int.
        String uuidString = UUID.randomUUID().toString();
        String cleanUUID = uuidString.replace(StringLookup.decode("", ""), "");
        int randomId = 0;
        for (int i = 0; i < 8; i++) {
            int hexValue = Integer.parseInt(cleanUUID.substring(i * 4, i * 4 + 4), 16);
            if (randomId == 0) {
                randomId = (hexValue % 9) + 1;
            } else {
                randomId = randomId * 10 + (hexValue % 10);
            }
        }
        return randomId;
    }

    public void buildTrackingParams(List<BaseAdAdapter> sortedAdapters, List<BaseAdAdapter> winners) {
        // Builds one JSON object per adapter in sortedAdapters order, with a flag set by
        // membership in winners. An adapter whose put fails is left out while the rest still go
        // in.
        JSONArray sortJsonArray = new JSONArray();
        for (BaseAdAdapter adapter : sortedAdapters) {
            try {
                JSONObject adapterJson = new JSONObject();
                adapterJson.put(StringLookup.decode("", ""), adapter.getAdnInfo().getAdnId());
                adapterJson.put(StringLookup.decode("", ""), adapter.getAdnInfo().getPlacementId());
                adapterJson.put(StringLookup.decode("", ""), adapter.getAdData().getPrice());
                adapterJson.put(StringLookup.decode("", ""),
                        winners.contains(adapter) ? StringLookup.decode("", "") : StringLookup.decode("", ""));

                sortJsonArray.put(adapterJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Replaces any earlier tracking map with request-scoped values plus the serialized adapter
        // list, which getTrackingParams returns.
        trackingParams = new HashMap<>(3);
        trackingParams.put(StringLookup.decode("", ""), getSlotKey());
        trackingParams.put(StringLookup.decode("", ""), getRequestInfo().requestAppKey);
        // This extra entry is added only when appParams is present and contains that key.
        if (getRequestInfo().appParams != null && getRequestInfo().appParams.containsKey(StringLookup.decode("", ""))) {
            trackingParams.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
        }
        trackingParams.put(StringLookup.decode("", ""), getRequestInfo().sceneName);
        trackingParams.put(StringLookup.decode("", ""), String.valueOf(adCallerType));
        trackingParams.put(StringLookup.decode("", ""), sortJsonArray.toString());
    }

    public void dispatchTaskEvent(@NonNull String eventId, @Nullable Map<String, Object> extraInfo) {
        // Nothing is built or sent when the request has no event listener; the listener is called
        // on the caller's thread.
        IAdTaskEventListener listener = getRequestInfo().taskEventListener;
        if (listener != null) {
            TaskEvent taskEvent = new TaskEvent();
            taskEvent.id = eventId;
            taskEvent.sessionId = sessionId;
            taskEvent.appSessionId = String.valueOf(getRequestInfo().appSessionId);
            taskEvent.taskId = getSessionId();
            taskEvent.slotKey = getSlotKey();
            taskEvent.time = System.currentTimeMillis();
            taskEvent.extraInfo = extraInfo;
            listener.onEvent(taskEvent);
        }
    }

    public void setBiddingInfo(@NonNull BiddingInfo biddingInfo) {
        this.biddingInfo = biddingInfo;
    }

    public void setFetchRequest(@Nullable FetchRequest fetchRequest) {
        this.fetchRequest = fetchRequest;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setFlagDone(boolean flagDone) {
        this.flagDone = flagDone;
    }

    public void offerError(AdError adError) {
        this.errorQueue.offer(adError);
    }

    @DisplayMode
    public int getDisplayMode() {
        // Any config value other than MODE_ENABLED gives MODE_DISABLED, and that includes a
        // missing one that defaults to 0.
        if (mAdContext.getCloudConfig().getSlotInt(mSlotKey, StringLookup.decode("", ""), 0) == DisplayMode.MODE_ENABLED) {
            return DisplayMode.MODE_ENABLED;
        }
        return DisplayMode.MODE_DISABLED;
    }


    @Override
    @com.elravo.sdk.constant.AdConstants.NetworkState
    public int getAdCallerType() {
        return adCallerType;
    }


    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    @NonNull
    public AdContext getAdContext() {
        return mAdContext;
    }
  
    @NonNull
    public String getAppKey() {
        // The request's own key wins; the SDK-wide app key is used only when the request carries
        // none.
        String appKey = getRequestInfo().requestAppKey;
        if (TextUtils.isEmpty(appKey)) {
            appKey = getAdContext().getSdkConfig().getAppKey();
        }
        return appKey;
    }

    @Override
    @NonNull
    public RequestInfo getRequestInfo() {
        // Lazily creates an empty RequestInfo so callers never get null, even when the builder was
        // given none.
        if (mRequestInfo == null) {
            mRequestInfo = new RequestInfo();
        }
        return mRequestInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    @NonNull
    public String getSlotKey() {
        return mSlotKey;
    }

    @Override
    public void forceUpdateSlotKey(@NonNull String newSlotKey) {
        this.mSlotKey = newSlotKey;
    }

    public int getType() {
        return mType;
    }

    public boolean isSupported() {
        return mType == TYPE_VALID;
    }

    /**
     * 获取自己的 NetworkName
     *
     * @return String
     */
    public String getNetworkName() {
        return getAdContext().getCloudConfig().getNetworkName();
    }

    public void onAdError(final AdError adError) {
        // The time is recorded on the calling thread before posting, so it marks when the result
        // arrived, not when it was delivered.
        lastCallbackTime = SystemClock.uptimeMillis();
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                // Callback is cleared after the first delivery, so whichever of onAdError or
                // onAdLoaded runs first reaches the listener and any later result for this task is
                // dropped.
                if (callback != null) {
                    callback.onAdError(adError);
                }
                callback = null;
            }
        });
    }

    public void onAdLoaded(final List<BaseAdAdapter> ads) {
        lastCallbackTime = SystemClock.uptimeMillis();
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                // Same one-shot rule as onAdError: after this run the task delivers nothing more.
                if (callback != null) {
                    callback.onAdLoaded(ads);
                }
                callback = null;
            }
        });
    }

    public boolean isFlagDone() {
        return flagDone;
    }

    /**
     * 拼装tag
     *
     * @return 拼装好的tag string
     */
    public String joinTags() {
        // Tags are joined with a fixed separator in HashSet iteration order, which is unspecified,
        // and no tags gives an empty string. An empty first tag is absorbed, because the next tag
        // then starts the string.
        if (tagSet == null) {
            return "";
        }
        String tagStr = "";
        for (String tag : tagSet) {
            if (TextUtils.isEmpty(tagStr)) {
                tagStr = tag;
            } else {
                tagStr += StringLookup.decode("", "") + tag;
            }
        }
        return tagStr;
    }

    private void postToUiThread(@NonNull Runnable runnable) {
        // Both result callbacks go through this one post call, so they share the same target.
        ThreadUtils.post(2, runnable);
    }

    public IRewardsQueryCallback getRewardsCallback() {
        return rewardsCallback;
    }

    @Nullable
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public String getTaskId() {
        return mTaskId;
    }

    @NonNull
    public INoahConfig getNoahConfig() {
        return noahConfig;
    }

    @com.elravo.sdk.constant.AdConstants.Priority
    public int getSlotType() {
        return slotType;
    }

    public @interface DisplayMode {
        int MODE_DISABLED = 0;
        int MODE_ENABLED = 1;
    }

    public boolean isNormalSlot() {
        // Slot type 1 counts as normal here and 2 as demand below; any other value is neither.
        return getSlotType() == 1;
    }

    public boolean isDemandSlot() {
        return getSlotType() == 2;
    }

    public boolean hasDemandAdn() {
        // True only for demand slots that set a demand network id above 0 or ask for demand rerank
        // caching.
        if (!isDemandSlot()) {
            return false;
        }
        return getRequestInfo().demandAdnId > 0 || getRequestInfo().demandRerankCache;
    }

    public int getDemandType() {
        // Returns 7 when a demand network id above 0 is set and 0 otherwise, whatever the slot
        // type.
        if (getRequestInfo().demandAdnId > 0) {
            return 7;
        } else {
            return 0;
        }
    }

    public boolean isQueueDisabled() {
        return queueDisabled;
    }

    public boolean isPreloadEnabled() {
        // Preload is considered only for normal slots; the per-slot switch comes from the preload
        // config.
        return isNormalSlot() && mAdContext.getPreloadConfig().isPreloadEnabled(mSlotKey);
    }

    /**
     * Volatile so a value set on one thread is seen by isLoaded on another.
     */
    private volatile boolean loaded;

    public Map<String, Object> getEventData() {
        return eventData;
    }

    @Nullable
    private BiddingInfo biddingInfo;
    /**
     * Uptime of the latest onAdError or onAdLoaded call; stays 0 until one happens.
     */
    private long lastCallbackTime;
    @Nullable
    private FetchRequest fetchRequest;

    @Nullable
    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    @Nullable
    public FetchRequest getFetchRequest() {
        return fetchRequest;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSessionNumber() {
        return sessionNumber;
    }

    /**
     * 记录处理事件
     */
    public void recordEvent(int eventCode, String... path) {
        // 是否记录流程堆栈，开关默认开启，由云控配置控制
        if (recordEnabled == null) {
            // A config value of 1, or a missing key, turns recording on; the decision is read once
            // per task.
            recordEnabled = getAdContext().getCloudConfig().getInt(StringLookup.decode("", ""), 1) == 1;
        }
        if (!recordEnabled) {
            return;
        }

        // processRecord相当于root流程，path传递流程层级路径信息
        AdProcessRecord record = processRecord;
        // On the first call the event goes to the record found by the full path, task id plus
        // path, and the root record for the task id is set at most once under lock so concurrent
        // first calls agree on it. Later calls resolve path as a child of that root, or use the
        // root itself when path is empty.
        if (record == null) {
            ArrayList<String> fullPath = new ArrayList<>();
            fullPath.add(getTaskId());
            if (path != null && path.length > 0) {
                fullPath.addAll(Arrays.asList(path));
            }
            // The array is sized for the task id plus path; when path is null it holds only the
            // task id.
            record = AdProcessRecord.getProcess(fullPath.toArray(new String[path == null ? 1 : path.length + 1]));
            synchronized (lock) {
                if (processRecord == null) {
                    processRecord = AdProcessRecord.getProcess(getTaskId());
                }
            }
        } else if (path != null && path.length >= 1) {
            record = record.getChildByPath(path);
        }
        record.recordEvent(eventCode);
    }

    /** Whether the slot's server config merges its waterfall nodes into one. */
    public boolean isMergedWaterfall() {
        // Only a server value of exactly 1 means merged; a missing key gives 0.
        return getAdContext().getServerConfig().getIntWithDefault(getSlotKey(), "merged_waterfall", 0) == 1;
    }

    /** The callers' other name of recordEvent. */
    public void trackEvent(int eventCode, String... path) {
        recordEvent(eventCode, path);
    }

    /**
     * 获取流程记录格式化后的事件记录
     */
    public String formatEvents2(@Nullable String... path) {
        // Returns an empty string until recordEvent has created the root record; a null or empty
        // path formats the root itself.
        AdProcessRecord record = processRecord;
        if (record != null) {
            record = path == null || path.length < 1 ? record : record.getChildByPath(path);
            return record.formatEvents();
        }
        return "";
    }

    public void addTag(String tag) {
        if (tagSet == null) {
            tagSet = new HashSet<>();
        }
        this.tagSet.add(tag);
    }

    public List<Runnable> getPendingTasks() {
        return pendingTasks;
    }

    public Map<String, String> getReportParams() {
        return reportParams;
    }

    public boolean isAdChoiceNeeded() {
        Boolean cfgValue = getRequestInfo().needShowAdChoice;
        // An explicit request value wins; otherwise the ad-choice mark is needed exactly when
        // local auto update is off.
        return cfgValue != null ? cfgValue : !LocalConfigConstants.enableAutoUpdate;
    }

    public AdError getLastError() {
        // Joins every queued error as code, sub code and message, one line each in offer order,
        // into one new AdError. The queue is not drained, and with no errors the message is empty.
        StringBuilder errorMsg = new StringBuilder();
        for (AdError err : errorQueue) {
            errorMsg.append(err.getErrorCode())
                    .append(StringLookup.decode("", ""))
                    .append(err.getErrorSubCode())
                    .append(StringLookup.decode("", ""))
                    .append(err.getErrorMessage())
                    .append("\n");
        }
        return new AdError(errorMsg.toString());
    }

    public static final class Builder {
        /**
         * mType defaults to -1, the same value as TYPE_INVALID.
         */
        private int mType = -1, adCallerType;
        private AdContext mAdContext;
        @Nullable
        private WeakReference<Activity> activityRef;
        private boolean queueDisabled;
        private AdCallback callback;
        @Nullable
        private WeakReference<ViewGroup> containerRef;
        @Nullable
        private Point adSize;
        private IRewardsQueryCallback rewardsCallback;
        private RequestInfo mRequestInfo;
        private String mSlotKey;
        private int slotType;

        public Builder setQueueDisabled(boolean queueDisabled) {
            this.queueDisabled = queueDisabled;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setSlotType(@com.elravo.sdk.constant.AdConstants.Priority int slotType) {
            this.slotType = slotType;
            return this;
        }

        public Builder setAdCallerType(@com.elravo.sdk.constant.AdConstants.NetworkState int adCallerType) {
            this.adCallerType = adCallerType;
            return this;
        }

        public Builder setSlotKey(@NonNull String val) {
            mSlotKey = val;
            return this;
        }

        public int getType() {
            return mType;
        }

        /**
         * Each build creates a new task with fresh UUIDs, start times and session number, even
         * when the same builder is reused.
         */
        public final AdTask build() {
            return new AdTask(this);
        }

        public Builder setCallback(AdCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRequestInfo(@Nullable RequestInfo requestInfo) {
            mRequestInfo = requestInfo;
            return this;
        }

        public Builder setAdContext(AdContext adContext) {
            this.mAdContext = adContext;
            return this;
        }

        public Builder setActivity(@NonNull Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            return this;
        }

        public Builder setAdSize(int widthInPixel, int heightInPixel) {
            this.adSize = new Point(widthInPixel, heightInPixel);
            return this;
        }

        public Builder setRewardsCallback(IRewardsQueryCallback callback) {
            this.rewardsCallback = callback;
            return this;
        }

        public Builder setContainer(@Nullable ViewGroup container) {
            // A null container is still wrapped, so getContainer then returns null just as it does
            // for a collected view.
            containerRef = new WeakReference<>(container);
            return this;
        }
    }

    @Nullable
    public ViewGroup getContainer() {
        // Returns null when no container was set or the view has been garbage collected.
        return containerRef == null ? null : containerRef.get();
    }

    @Nullable
    public Point getAdSize() {
        return adSize;
    }

    @Nullable
    public Map<String, String> getTrackingParams() {
        return trackingParams;
    }

    public interface AdCallback {
        void onAdError(AdError error);

        void onAdLoaded(List<BaseAdAdapter> ads);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public long getLastCallbackTime() {
        return lastCallbackTime;
    }

    public long getStartUptime() {
        return startUptime;
    }

    /**
     * Concurrent map, so report params can be added from several threads.
     */
    private volatile Map<String, String> reportParams = new ConcurrentHashMap<>();
    @NonNull
    private CtMonitor monitor;
    /**
     * Created by the first addTag; null means no tags yet.
     */
    @Nullable
    private HashSet<String> tagSet;
    /**
     * Plain list handed out as-is by getPendingTasks.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    @Nullable
    private AdProcessRecord processRecord;
    /**
     * Guards only the one-time creation of processRecord in recordEvent.
     */
    private final Object lock = new Object();
    /**
     * Each task gets its own LocalNoahConfig, and no setter replaces it.
     */
    private INoahConfig noahConfig = new LocalNoahConfig();

    @NonNull
    public CtMonitor getMonitor() {
        return monitor;
    }
}
