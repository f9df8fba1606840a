/*
 * Collects ad and device tracking events, serializes them with JSONStringer and posts each batch
 * as a URL-encoded body to ConfigCache's report URL through NetworkManager. The singleton holds
 * three queues. The batch queue is keyed by ad id with its low 12 bits cleared. The P2 queue is
 * keyed by that masked id, then by the full id. The P3 queue is keyed by the masked id or a slot
 * group key, then by a string cookie. Report methods fill a ReportParams, enqueue it under the
 * instance lock and trigger flushes that send one request per top-level group and then clear that
 * queue. reportAdEvent and reportDeviceInfo send at once, and flushAll forces all three queues
 * out.
 */
package com.norvabex.sspsdk.report;

import ZN6hfv.UxhSlYxRhr_2;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.cache3.ConfigCache;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot2;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.device.SimulatorDetector;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.network.Callback2;
import com.norvabex.sspsdk.network.NetworkManager;
import com.norvabex.sspsdk.network.Request2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 事件上报器
 *
 * 功能：
 * 1. 按 id 分组积累事件，达到阈值后批量上报
 * 2. 提供 P2/P3/batch 三类事件上报
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class EventReporter {
    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private volatile static EventReporter instance;

    // 计数与阈值：计数达到对应阈值时触发批量上报
    private int pendingSize = 1;
    /**
     * With these starting values, flushIfNeeded's P3 check (1 >= 1) and batch check (1 >= 1)
     * always pass. Only pendingSize changes, in reportCoreEventSequenceV2: starting at 1, the
     * fourth P2 event raises it to 5 and triggers a P2 flush. No method here lowers it, so every
     * later P2 event flushes too.
     */
    private int batchSize = 5;
    private int p3PendingSize = 1;
    private int p3BatchSize = 1;
    private int batchPendingSize = 1;
    private int batchThreshold = 1;

    // P2 事件缓存：按 id 高位分组 → 完整 id 分组 → 事件列表
    private Map<Integer, Map<Integer, List<ReportParams>>> pendingP2Events = new ConcurrentHashMap<>();
    // P3 事件缓存：按 id 高位分组 → String key 分组 → 事件列表
    private Map<Integer, Map<String, List<ReportParams>>> pendingP3Events = new ConcurrentHashMap<>();
    // batch 事件缓存：按 id 高位分组
    private Map<Integer, List<ReportParams>> pendingBatchEvents = new ConcurrentHashMap<>();

    /**
     * Private so getInstance is the only way to reach the shared queues.
     */
    private EventReporter() {
    }

    /**
     * 刷新所有 batch 事件（内部方法）
     */
    private synchronized void flushBatchEvents() {
        // Synchronized on the instance, the same monitor reportP2Event holds when it calls in;
        // Java monitors are reentrant, so that nested call does not block.
        if (pendingBatchEvents.isEmpty()) return;

        try {
            // Each masked-id group becomes one request from buildBatchJson. A null result from an
            // empty list is passed to sendRequest's empty check.
            for (Integer key : pendingBatchEvents.keySet()) {
                sendRequest(buildBatchJson(pendingBatchEvents.get(key)));
            }
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }

        // Runs even after an exception stopped the loop, so groups not yet sent by then are
        // discarded rather than kept for the next flush.
        pendingBatchEvents.clear();
    }

    /**
     * 获取单例实例
     */
    public static EventReporter getInstance() {
        // The unlocked check skips the class lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 计数达到阈值时刷新对应的事件缓存
     */
    private void flushIfNeeded() {
        // Each queue is checked and flushed on its own. Callers already hold the instance lock,
        // and the flush methods re-enter it.
        if (pendingSize >= batchSize) {
            flushP2Events();
        }
        if (p3PendingSize >= p3BatchSize) {
            flushP3Events();
        }
        if (batchPendingSize >= batchThreshold) {
            flushBatchEvents();
        }
    }

    /**
     * 广告槽位事件上报（立即上报，不积累）
     */
    public void reportAdEvent(AdSlot2 adSlot2) {
        // Drops the event when there is no slot, reporting is disabled, the extra map is empty, or
        // the ad type equals AdConstants.UNREPORTED. isEmpty is called directly on getExtraMap(),
        // so that must be non-null here.
        if (adSlot2 == null || adSlot2.isReportDisabled() || adSlot2.getExtraMap().isEmpty()
                || AdConstants.UNREPORTED.equals(adSlot2.getAdType())) {
            return;
        }

        ReportParams params = new ReportParams(adSlot2);
        params.extraParam = EventType.SLOT_REPORT.code;
        params.extraMap = adSlot2.getExtraMap();
        params.adUrl = adSlot2.getAdUrl();

        // Stays empty if the inner map check fails or serialization throws; sendRequest then sends
        // nothing.
        String json = "";
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            // Common fields go first at the top level. Then comes a one-element array holding an
            // object whose code array has just the slot-report code, followed by every non-null
            // extra entry and the ad URL.
            params.writeJson(stringer);

            stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();
            stringer.object();
            stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();
            stringer.value(params.extraParam);
            stringer.endArray();

            // 附加字段为空时不上报
            if (params.extraMap != null && !params.extraMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.extraMap.entrySet()) {
                    if (entry.getValue() != null) {
                        stringer.key(entry.getKey()).value(entry.getValue());
                    }
                }

                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), params.adUrl);

                // These three closers match the object, array and object opened above. They sit
                // inside the non-empty branch, so json is assigned only when the extras were
                // written.
                stringer.endObject();
                stringer.endArray();
                stringer.endObject();

                json = stringer.toString();
            }
        } catch (JSONException e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }

        // Sent immediately, with no queueing or threshold check.
        sendRequest(json);
    }

    /**
     * 事件上报（自动从 AdInfo 提取字段，按 id 高位分组积累到 batch 缓存，达到阈值后批量发送）
     *
     * @param type    事件类型
     * @param adInfo  广告信息
     * @param cookies 附加信息
     */
    public void reportP2Event(@NonNull EventType type,
                               @NonNull AdInfo2 adInfo,
                               Map<String, String> cookies) {
        // Entries from this method go to pendingBatchEvents, the queue flushed by
        // flushBatchEvents. buildBatchJson later writes retryCount, requestId, pageId, carrier,
        // adUrl, sessionId and placementId for each one.
        if (adInfo == null) return;

        AdSlot2 adSlot2 = adInfo.getAdSlot();
        if (adSlot2 == null) return;

        ReportParams params = new ReportParams(adSlot2);
        params.extraParam = type.code;
        params.requestId = type.label;
        // 自动赋值三个 AdInfo 提取字段
        params.pageId = adInfo.getPageId();
        params.carrier = adInfo.getCarrier(type);
        params.placementId = adInfo.getPlacementId();
        params.adUrl = adSlot2.getAdUrl();

        // 如果 cookies 不为空，提取附加字段
        if (cookies != null) {
            // Two cookie entries are read: one becomes sessionId, and the other is appended to the
            // carrier only when non-empty. A missing key gives null, so sessionId stays null and
            // carrier stays as getCarrier returned it.
            params.sessionId = cookies.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            String extra = cookies.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // 追加到 carrier
            if (!TextUtils.isEmpty(extra)) {
                params.carrier += extra;
            }
        }

        // Clearing the low 12 bits groups related ids: 0x12345 and 0x12ABC both map to key 0x12000
        // and go out in the same request.
        int key = adInfo.getId() & ~0xfff;

        // The lock makes the get-or-create of the group list, and the add to that non-thread-safe
        // ArrayList, atomic with other enqueues and flushes.
        synchronized (this) {
            List<ReportParams> batchEvents = pendingBatchEvents.get(key);
            if (batchEvents == null) {
                batchEvents = new ArrayList<>();
                pendingBatchEvents.put(key, batchEvents);
            }
            batchEvents.add(params);

            // This compares the number of groups, not events, with batchThreshold. With the
            // threshold at 1, the map holds at least one group right after the add, so every call
            // flushes at once.
            if (pendingBatchEvents.size() >= batchThreshold) {
                flushBatchEvents();
            }
        }
    }

    /**
     * P3 事件上报（自动从 AdInfo 提取字段，按 id 高位分组积累，达到阈值后批量发送）
     * 不在已知类型范围内的事件不上报。
     *
     * @param type      事件类型
     * @param adInfo2   广告信息
     * @param p3Cookies 事件特定参数
     */
    public void reportP3Event(EventType type,
                               AdInfo2 adInfo2,
                               Map<ParamKey, Object> p3Cookies) {
        // Events are grouped by masked id and by a cookie string chosen from the type's range.
        // Types outside every range are dropped.
        if (adInfo2 == null) return;

        AdSlot2 adSlot2 = adInfo2.getAdSlot();
        if (adSlot2 == null) return;

        Map<String, Object> reportMap = null;
        // Becomes the second-level key in pendingP3Events, so events sharing both the masked id
        // and this cookie end up in one JSON array.
        String cookie = "";

        // 根据类型设置分组 key 和额外字段
        if (type.compareTo(EventType.FIRST_GROUP_START) >= 0 && type.compareTo(EventType.FIRST_GROUP_END) <= 0) {
            cookie = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        } else if (type.compareTo(EventType.SECOND_GROUP_START) >= 0 && type.compareTo(EventType.SECOND_GROUP_END) <= 0) {
            cookie = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        } else if (type.compareTo(EventType.URL_GROUP_START) >= 0 && type.compareTo(EventType.URL_GROUP_END) <= 0) {
            // 按 URL 取出附加参数
            reportMap = adSlot2.getUrlParams(String.valueOf(p3Cookies.get(ParamKey.URL)));
            // A URL-range event needs a non-empty parameter map and a non-null value under the
            // grouping key, or it is dropped. If p3Cookies has no URL entry, String.valueOf(null)
            // hands the text "null" to getUrlParams.
            if (reportMap.isEmpty() || reportMap.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")) == null) {
                reportMap.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return;
            }
            // String.valueOf turns whatever object is stored under the grouping key into the
            // cookie text.
            cookie = String.valueOf(reportMap.get(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        } else {
            return;
        }

        ReportParams params = new ReportParams(adSlot2);
        params.extraParam = type.code;
        params.requestId = type.label;

        if (reportMap != null && !reportMap.isEmpty()) {
            // A new HashMap, so the queued event keeps its own map instance instead of the one
            // getUrlParams returned. buildP3P4JsonV2 writes its entries except the grouping key.
            params.reportMap = new HashMap<>();
            params.reportMap.putAll(reportMap);
        }

        try {
            // 提取特定参数
            Object retryCount = p3Cookies.get(ParamKey.RETRY_COUNT);
            // Null becomes 0 and an Integer is unboxed; anything else goes through
            // Integer.parseInt. Any exception in this block is logged, and fields not yet assigned
            // keep their defaults.
            params.retryCount = (null == retryCount) ? 0 :
                retryCount instanceof Integer ? (Integer)retryCount : Integer.parseInt(String.valueOf(retryCount), 0);

            Object httpStatusCode = p3Cookies.get(ParamKey.ERROR_CODE);
            params.errorCode = (null == httpStatusCode) ? 0 :
                httpStatusCode instanceof Integer ? (Integer)httpStatusCode : Integer.parseInt(String.valueOf(httpStatusCode), 0);

            // A URL value that is not a String throws ClassCastException, which the catch below
            // absorbs.
            String urlString = (String)p3Cookies.get(ParamKey.URL);
            if (!WebViewUtils.isEmpty(urlString)) {
                // The carrier wraps one query parameter of the URL in fixed text, and appends the
                // whole URL when the type has a non-empty label. Uri.getQueryParameter returns
                // null for an absent parameter, and concatenation then inserts the text "null".
                Uri uri = Uri.parse(urlString);
                String trackId = uri.getQueryParameter(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                params.carrier = UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    + trackId + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                if (!TextUtils.isEmpty(type.label)) {
                    params.carrier += UxhSlYxRhr_2.UxhSlYxRhr("", "") + urlString
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                }
            }

        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }

        // 自动赋值三个 AdInfo 提取字段
        params.pageId = adInfo2.getPageId();
        params.placementId = adInfo2.getPlacementId();
        params.adUrl = adSlot2.getAdUrl();

        // Same low-12-bit mask as reportP2Event, so related ids share one outer P3 group.
        int cookieKey = adInfo2.getId() & ~0xfff;
        enqueueP3Event(cookieKey, cookie, params);
    }

    /**
     * P2 事件上报，按 id 高位和完整 id 两级分组积累
     *
     * @param type    事件类型
     * @param adInfo2 广告信息
     */
    public void reportCoreEventSequenceV2(EventType type, @NonNull AdInfo2 adInfo2) {
        // adInfo2 is dereferenced without a null check, so callers must pass a non-null value.
        AdSlot2 adSlot2 = adInfo2.getAdSlot();
        if (adSlot2 == null) return;

        ReportParams params = new ReportParams(adSlot2);

        params.extraParam = type.code;

        // These are the fields flushP2Events writes for each full-id group, but it takes them only
        // from the first event in the list.
        params.videoId = adInfo2.getVideoId();
        params.deviceName = adInfo2.getDeviceName();
        params.timestamp = adInfo2.getTimestamp();
        params.networkName = adInfo2.getNetworkName();
        params.position = adInfo2.getPosition();
        params.carrier = adInfo2.getCarrier(type);
        params.adUrl = adSlot2.getAdUrl();
        params.targetType = adInfo2.getTargetType();
        params.placementId = adInfo2.getPlacementId();

        // 分组 key
        int key = adInfo2.getId();

        synchronized (this) {
            // Two-level grouping: masked id outside, full id inside. Two events for id 0x12345 and
            // one for 0x12346 give one request with two objects, the first listing two event
            // codes.
            int cookieKey = key & ~0xfff;
            Map<Integer, List<ReportParams>> cookieGroup = pendingP2Events.get(cookieKey);
            if (cookieGroup == null) {
                cookieGroup = new HashMap<>();
                pendingP2Events.put(cookieKey, cookieGroup);
            }
            List<ReportParams> reports = cookieGroup.get(key);
            if (reports == null) {
                reports = new ArrayList<>();
                cookieGroup.put(key, reports);
            }
            reports.add(params);

            UxhSlYxRhr_2.UxhSlYxRhr("", "");
            // Only P2 events advance this counter, which flushIfNeeded compares with batchSize.
            pendingSize++;
            flushIfNeeded();
        }
    }

    /**
     * 刷新所有缓冲的事件（外部可手动调用强制发送）
     */
    public void flushAll() {
        // Not synchronized itself: each flush takes the instance lock separately, so an event
        // enqueued between two of these calls can wait for a later flush.
        flushBatchEvents();
        flushP2Events();
        flushP3Events();
    }

    /**
     * 刷新所有 P3 事件（内部方法）
     */
    private synchronized void flushP3Events() {
        // Each outer key yields one request from buildP3P4JsonV2, which reads this map while this
        // method holds the lock.
        if (pendingP3Events.isEmpty()) return;

        try {
            for (Integer cookie : pendingP3Events.keySet()) {
                sendRequest(buildP3P4JsonV2(cookie));
            }
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }

        // Cleared even when an exception stopped the loop early.
        pendingP3Events.clear();
    }

    /**
     * 记录广告请求事件
     *
     * @param type           事件类型
     * @param trackingInfo   追踪信息
     * @param jumpResult     跳转结果
     * @param adSlot2        广告槽位信息
     */
    public void recordAdRequest(@NonNull EventType type,
                                        @NonNull TrackingInfo trackingInfo,
                                        @NonNull Callback2.JumpResult jumpResult,
                                        @NonNull AdSlot2 adSlot2) {
        // Goes through the P3 queue under the slot's own group key rather than a masked id, with a
        // fixed cookie, so these entries share one array per group.
        if (adSlot2 == null) return;

        ReportParams params = new ReportParams(adSlot2);
        params.extraParam = type.code;
        params.requestId = type.label;
        params.adUrl = adSlot2.getAdUrl();
        // The tracking URL is URL-encoded here, and the whole JSON body is URL-encoded again in
        // sendRequest.
        params.sessionId = CommonUtils.urlEncode(trackingInfo.url);
        params.errorCode = jumpResult.errorCode;
        params.retryCount = jumpResult.retryCount;

        // Only this method fills adTitle. buildP3P4JsonV2 writes it; buildBatchJson and
        // flushP2Events do not.
        params.adTitle = CommonUtils.buildQueryString(
            trackingInfo.extras,
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);

        // Packs the tracking code twice, the type value, a marker chosen by whether the type
        // equals AdConstants.DEFAULT, and the message, joined by fixed separators.
        params.placementId = UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + trackingInfo.code
            + UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + trackingInfo.type.getValue()
            + UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + trackingInfo.code
            + UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + (AdConstants.DEFAULT.equals(trackingInfo.type)
            ? UxhSlYxRhr_2.UxhSlYxRhr("", "")
            : UxhSlYxRhr_2.UxhSlYxRhr("", ""))
            + UxhSlYxRhr_2.UxhSlYxRhr("", "")
            + trackingInfo.message;

        // Joins the detail, a marker picked by SimulatorDetector, and the slot's extra info.
        params.carrier = UxhSlYxRhr_2.UxhSlYxRhr("", "") + trackingInfo.detail +
            UxhSlYxRhr_2.UxhSlYxRhr("", "") +
            (SimulatorDetector.getInstance().isSimulator()
                ? UxhSlYxRhr_2.UxhSlYxRhr("", "")
                : UxhSlYxRhr_2.UxhSlYxRhr("", "")) +
            adSlot2.getExtraInfo();

        int cookieKey = adSlot2.getGroupKey();
        enqueueP3Event(cookieKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), params);
    }

    /**
     * 上报设备信息
     *
     * @param type 事件类型
     */
    public void reportDeviceInfo(@NonNull EventType type) {
        // There is no slot here, so ReportParams is built from null. The event skips every queue
        // and goes out at once as a one-element batch.
        ReportParams params = new ReportParams(null);
        params.extraParam = type.code;
        params.requestId = type.label;

        Map<String, String> carrier = new HashMap<>();
        String osVersion = Build.VERSION.RELEASE;
        carrier.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), osVersion);

        // AppContext.getContext() must already return a context; on null, getPackageName would
        // throw before anything is sent.
        String packageName = AppContext.getContext().getPackageName();
        carrier.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), packageName);

        // OS release and package name are joined into a query string stored in placementId.
        params.placementId = CommonUtils.buildQueryString(carrier,
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);

        params.adUrl = CommonUtils.generateUniqueId(
            UxhSlYxRhr_2.UxhSlYxRhr("", "") + type.hashCode());

        List<ReportParams> batch = new ArrayList<>(1);
        batch.add(params);
        sendRequest(buildBatchJson(batch));
    }

    /**
     * 根据加载结果组装上报参数并入队 batch 事件。
     *
     * @param adInfo2      广告信息
     * @param loadDuration 耗时
     * @param createId     附加标识
     * @param result       结果码
     * @param success      是否成功
     */
    public void reportLoadResult(AdInfo2 adInfo2, long loadDuration, String createId, int result, boolean success) {
        // A null adInfo2 does nothing. Otherwise this builds the cookie map that reportP2Event
        // reads and queues a LOAD_RESULT event on the batch queue.
        if(adInfo2 != null) {
            Map<String, String> cookies = new HashMap<>();

            if (!success) {
                // Failure details go under their own key: the result code and the URL-encoded
                // createId. A successful load leaves this key out.
                String errorInfo = UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    + result
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    + CommonUtils.urlEncode(createId);
                cookies.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorInfo);
            }

            // Always holds creative id, order id, the duration as passed and a success or failure
            // marker. For creative 7, order 9 and duration 120, the numbers appear in that order
            // between fixed separators.
            String valueString = UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + adInfo2.getCreativeId()
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + adInfo2.getOrderId()
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + loadDuration
                + (success
                    ? UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    : UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            cookies.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), valueString);

            // getInstance() returns this same singleton, so this is a plain call into the batch
            // path.
            getInstance().reportP2Event(EventType.LOAD_RESULT, adInfo2, cookies);
        }
    }

    /**
     * 上报事件
     *
     * @param type   事件类型
     * @param adInfo 广告信息
     * @param extra  额外参数
     */
    public void recordWithParams(@NonNull EventType type,
                                 @NonNull AdInfo2 adInfo,
                                 Map<String, String> extra) {
        // Queued on P3 under the masked id and a fixed cookie. A non-null extra is flattened into
        // a query string stored as sessionId; a null extra leaves sessionId unset.
        if (adInfo == null) return;

        AdSlot2 adSlot2 = adInfo.getAdSlot();
        if (adSlot2 == null) return;

        ReportParams params = new ReportParams(adSlot2);
        params.extraParam = type.code;
        params.requestId = type.label;

        params.pageId = adInfo.getPageId();
        params.carrier = adInfo.getCarrier(type);

        if (extra != null) {
            params.sessionId = CommonUtils.buildQueryString(extra,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
        }

        params.placementId = adInfo.getPlacementId();
        params.adUrl = adSlot2.getAdUrl();
        int cookieKey = adInfo.getId() & ~0xfff;
        enqueueP3Event(cookieKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), params);
    }

    /**
     * 将 P3 事件加入队列（内部方法）
     */
    private synchronized void enqueueP3Event(int cookieKey, String cookie, ReportParams params) {
        // Synchronized so the get-or-create of the cookie map and list, and the add, cannot
        // interleave with a flush clearing the queue.
        Map<String, List<ReportParams>> cookieMap = pendingP3Events.get(cookieKey);
        if (cookieMap == null) {
            cookieMap = new HashMap<>();
            pendingP3Events.put(cookieKey, cookieMap);
        }
        List<ReportParams> p3Events = cookieMap.get(cookie);
        if (p3Events == null) {
            p3Events = new ArrayList<>();
            cookieMap.put(cookie, p3Events);
        }
        p3Events.add(params);

        // With the current thresholds this flushes the P3 and batch queues on every enqueue, and
        // the P2 queue once pendingSize has reached batchSize.
        flushIfNeeded();
    }

    /**
     * 刷新所有 P2 事件（内部方法）
     */
    private synchronized void flushP2Events() {
        if (pendingP2Events.isEmpty()) return;

        // One request per masked-id group, each with its own try. A JSON failure in one group is
        // logged and leaves json empty so nothing is sent, then the loop moves on.
        for (Integer cookie : pendingP2Events.keySet()) {
            String json = "";
            try {
                Map<Integer, List<ReportParams>> typeMap = pendingP2Events.get(cookie);
                if (typeMap == null || typeMap.isEmpty()) continue;

                JSONStringer stringer = new JSONStringer();
                stringer.object().key(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                stringer.array();

                ReportParams lastParams = null;
                // Each full-id list becomes one object: its code array lists every queued code in
                // arrival order, while the other fields come only from the list's first event.
                for (Integer key : typeMap.keySet()) {
                    List<ReportParams> value = typeMap.get(key);
                    if (value == null || value.isEmpty()) continue;

                    stringer.object();
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();
                    for (ReportParams report : value) {
                        stringer.value(report.extraParam);
                    }
                    stringer.endArray();

                    ReportParams head = value.get(0);
                    lastParams = head;

                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(head.position);
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(head.videoId);
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(head.deviceName);
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(head.timestamp);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), head.carrier);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), head.networkName);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), head.adUrl);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), head.targetType);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), head.placementId);
                    stringer.endObject();
                }

                stringer.endArray();
                // The top-level common fields come from the head of the last list written. If
                // every list was empty, json stays empty and no request is sent.
                if (lastParams != null) {
                    lastParams.writeJson(stringer);
                    json = stringer.endObject().toString();
                } else {
                    stringer.endObject();
                }
            } catch (JSONException e) {
                Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            }

            sendRequest(json);
        }

        // Cleared after all groups are processed, including those whose JSON failed.
        pendingP2Events.clear();
    }

    /**
     * 发送上报请求（静态方法）
     *
     * @param json 上报 JSON 字符串
     */
    private static void sendRequest(@Nullable String json) {
        // Receives null from buildBatchJson and empty strings from the other builders when nothing
        // was serialized; both stop at this check.
        if (WebViewUtils.isEmpty(json)) {
            return;
        }

        try {
            // The body is the URL-encoded JSON, handed to NetworkManager's queue. Only exceptions
            // thrown while building or enqueueing are caught here, logged together with the JSON
            // text.
            Request2 request = new Request2.Builder().url(ConfigCache.getReportUrl())
                .body(CommonUtils.urlEncode(json))
                .type(UxhSlYxRhr_2.UxhSlYxRhr("", "")).build();
            NetworkManager.getInstance().enqueue(request);

            UxhSlYxRhr_2.UxhSlYxRhr("", "");
        } catch (Exception e) {
            String msg = UxhSlYxRhr_2.UxhSlYxRhr("", "") + json;
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), msg, e);
        }
    }

    /**
     * 构建 P3 的上报 JSON（按 cookie key 分组），失败或无事件时返回空串
     */
    private String buildP3P4JsonV2(int cookieKey) {
        // Takes no lock of its own; its caller flushP3Events holds the instance lock while this
        // reads the queue.
        String json = "";
        try {
            Map<String, List<ReportParams>> adInfo = pendingP3Events.get(cookieKey);
            if (adInfo == null || adInfo.isEmpty()) return json;

            JSONStringer stringer = new JSONStringer();
            stringer.object();

            ReportParams lastParams = null;
            // Each cookie string becomes a top-level key. Its array holds one object per event,
            // with a single-code array, retry count, error code, the string fields and any
            // reportMap entries.
            for (String event : adInfo.keySet()) {
                List<ReportParams> reports = adInfo.get(event);
                if (reports == null || reports.isEmpty()) continue;

                stringer.key(event).array();
                for (ReportParams report : reports) {
                    lastParams = report;

                    stringer.object();

                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();
                    stringer.value(lastParams.extraParam);
                    stringer.endArray();
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(lastParams.retryCount);
                    stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(lastParams.errorCode);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.requestId);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.sessionId);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.pageId);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.adUrl);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.carrier);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.placementId);
                    CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.adTitle);

                    // 写入附加字段，跳过分组 key 字段
                    Map<String, Object> extra = lastParams.reportMap;
                    if (extra != null) {
                        for (Map.Entry<String, Object> entry : extra.entrySet()) {
                            // Skips the grouping key, already used as the array's key, and skips
                            // null values.
                            if (!UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(entry.getKey()) && entry.getValue() != null) {
                                stringer.key(entry.getKey()).value(entry.getValue());
                            }
                        }
                    }

                    stringer.endObject();
                }
                stringer.endArray();
            }

            // The common fields come from the last event written across all cookie arrays.
            if (lastParams != null) {
                lastParams.writeJson(stringer);
                json = stringer.endObject().toString();
            } else {
                stringer.endObject();
            }
        } catch (JSONException e) {
            // 序列化失败时返回空串
        }
        // Empty when the group is missing or empty, when no list had events, or when serialization
        // threw.
        return json;
    }

    /**
     * 构建批量上报 JSON（用于 batch 事件）
     */
    @Nullable
    private String buildBatchJson(List<ReportParams> adInfo) {
        // Returns null for a null or empty list, which sendRequest then skips.
        if (adInfo == null || adInfo.isEmpty()) return null;

        String json = null;
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();
            stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();

            ReportParams lastParams = null;
            Iterator<ReportParams> iterator = adInfo.iterator();
            // Walks the list in enqueue order and gives each event its own object, unlike the
            // per-id merging in flushP2Events.
            while (iterator.hasNext()) {
                lastParams = iterator.next();
                stringer.object();
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).array();
                stringer.value(lastParams.extraParam);
                stringer.endArray();
                stringer.key(UxhSlYxRhr_2.UxhSlYxRhr("", "")).value(lastParams.retryCount);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.requestId);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.pageId);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.carrier);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.adUrl);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.sessionId);
                CommonUtils.writeJsonField(stringer, UxhSlYxRhr_2.UxhSlYxRhr("", ""), lastParams.placementId);
                stringer.endObject();
            }
            stringer.endArray();
            // Always set here because the list is non-empty, so the final event's common fields
            // close the object.
            if (lastParams != null) {
                lastParams.writeJson(stringer);
                json = stringer.endObject().toString();
            } else {
                stringer.endObject();
            }
        } catch (JSONException e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
        return json;
    }

    // The names that the jump callbacks use for the two event queues above.
    public void queueVideoEvent(EventType type, AdInfo2 adInfo, Map<ParamKey, Object> cookies) {
        // Forwards unchanged to reportP3Event.
        reportP3Event(type, adInfo, cookies);
    }

    /**
     * Forwards unchanged to reportP2Event, which fills the batch queue.
     */
    public void queueBatched(@NonNull EventType type, @NonNull AdInfo2 adInfo, Map<String, String> cookies) {
        reportP2Event(type, adInfo, cookies);
    }
}
