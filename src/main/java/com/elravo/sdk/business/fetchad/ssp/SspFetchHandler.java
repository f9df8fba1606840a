/*
 * Drives one SSP fetch by loading its nodes one at a time in the given order and delivering a
 * single result to the FetchAdRequest callback. setNodes must run first: it queues every node and
 * registers this handler as the load interceptor of waterfall nodes. loadNextAdn starts the next
 * queued node. Each success or failure comes back to tryDeliverResult, which pools adapters from
 * all nodes and then either delivers or loads the next node. It delivers once enough adapters are
 * found or the queue is exhausted. Clearing the callback after delivery keeps later completions
 * from delivering again.
 */
package com.elravo.sdk.business.fetchad.ssp;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.apm.model.CtType;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.business.fetchad.FetchAdRequest;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * SSP 请求处理的真正封装类，实现了 {@link SspFetchController} 接口。
 */
public class SspFetchHandler implements SspFetchController, SspWaterfallNode.LoadInterceptor {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * 请求 {@link AdTask}
     */
    private AdTask mAdTask;

    /**
     * 请求广告结果回调
     */
    @Nullable
    private FetchAdRequest fetchCallback;

    /**
     * 该次广告请求所需要的的所有 Ad Task 节点
     */
    private List<AdFetchNode> adTasks;

    /**
     * Ad Task 加载等待队列
     */
    private Queue<AdFetchNode> pendingQueue = new ArrayDeque<>();

    private final Map<String, String> requestParams = new HashMap<>();
    /**
     * SSP 串/并行组件请求 trace key
     */
    private final String traceKey;

    /**
     * The trace key and requestParams built here are reused by every monitor start in loadNextAdn
     * and every monitor end in tryDeliverResult. The trace key is also set as each node's request
     * id.
     */
    public SspFetchHandler(AdTask task, @Nullable FetchAdRequest fetchAdRequest) {
        mAdTask = task;
        fetchCallback = fetchAdRequest;
        traceKey = task.getSlotKey() + StringLookup.lookup("", "") + "1";
        requestParams.put(StringLookup.lookup("", ""), task.getSlotKey());
        requestParams.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * 更新广告请求状态
     */
    private void updateAdStatus() {
        for (AdFetchNode adTask : adTasks) {
            adTask.setState(1);
        }
    }

    @Override
    public SspFetchController setNodes(List<AdFetchNode> nodes) {
        // Nodes are queued in list order, so that order is the load order. The full list is also
        // kept so counts can be summed over every node, loaded or not.
        adTasks = nodes;

        for (AdFetchNode fetchTask : adTasks) {
            // 遍历节点，如果节点为 SspWaterfallNode 类型，则需设置 Load 监听
            if (fetchTask instanceof SspWaterfallNode) {
                ((SspWaterfallNode) fetchTask).setLoadInterceptor(this);
            }
            pendingQueue.offer(fetchTask);
        }
        return this;
    }

    /**
     * Sums adapters across all nodes and blocks once the total reaches the request count, without
     * looking at the success flag or network node. E.g., a request count of 3 with nodes holding 2
     * and 1 adapters returns true.
     */
    @Override
    public boolean shouldBlockLoad(AdFetchNode fetchTask, boolean success, AdNetworkNode adNetworkNode) {
        // 已获取的广告个数达到所需数量时阻塞加载流程
        final int requestCount = mAdTask.getRequestInfo().getRequestCount();
        final List<BaseAdAdapter> adapters = new ArrayList<>();
        for (final AdFetchNode adNetworkTasks : adTasks) {
            adapters.addAll(adNetworkTasks.getAdapters());
        }

        return adapters.size() >= requestCount;
    }

    @Override
    public void loadNextAdn() {
        mAdTask.recordEvent(46, new String[0]);
        // The monitor span is started on every call, even when the queue is already empty and no
        // node gets started.
        mAdTask.getMonitor().start(CtType.areaBid, traceKey, requestParams);
        AdFetchNode adNetworkNode = pendingQueue.poll();
        if (adNetworkNode != null) {
            adNetworkNode.setRequestId(traceKey);
            adNetworkNode.startLoading();
        }
    }

    @Override
    public void onAdnLoadSuccess(@NonNull AdTask adTask, @NonNull AdFetchNode fetchNode, @Nullable List<BaseAdAdapter> fetchResult) {
        mAdTask.recordEvent(47, new String[0]);
        tryDeliverResult(adTask, fetchNode);
    }

    @Override
    public void onAdnLoadFailed(@NonNull AdTask adTask, @NonNull AdFetchNode fetchNode, @Nullable AdError error) {
        mAdTask.recordEvent(48, new String[0]);
        tryDeliverResult(adTask, fetchNode);
    }

    /**
     * 某个广告节点执行完成时，尝试将广告结果回调给上层
     *
     * @param adTask    Ad Task
     * @param fetchNode Ad Task 节点
     */
    public void tryDeliverResult(@NonNull AdTask adTask, @NonNull AdFetchNode fetchNode) {
        // When the request's custom ADN count is empty, the finishing node is forwarded at once
        // with a null error, bypassing the counting below.
        if (mAdTask.getRequestInfo().isCustomAdnRequestCountEmpty() && fetchCallback != null) {
            fetchCallback.onFetchResult(mAdTask, fetchNode, (AdError) null);
            return;
        }

        // 获取所需要的广告数量
        final int requestCount = mAdTask.getRequestInfo().getRequestCount();
        final List<BaseAdAdapter> adapters = new ArrayList<>();
        for (final AdFetchNode adNetworkTasks : adTasks) {
            adapters.addAll(adNetworkTasks.getAdapters());
        }
        // Adapters are pooled from every node on each call and sorted, so the truncation below
        // keeps the first entries in SspFetchTask's order.
        SspFetchTask.sortAdapters(adapters);

        // 广告个数达到所需数量时，将广告回调出去
        if (adapters.size() >= requestCount) {
            // Every node gets state 1 before results go up, whether or not it has loaded yet.
            updateAdStatus();
            // E.g., 5 pooled adapters with a request count of 3 deliver the first 3 sorted ones.
            List<BaseAdAdapter> newAdapters = limitAdList(adapters, requestCount);

            if (fetchCallback != null) {
                adTask.getMonitor().endAsChild(CtType.fetchAd.type, traceKey, null);
                fetchCallback.onFetchResult(adTask, fetchNode, newAdapters);
            }
            // Nulling the callback makes this the only delivery; later completions still reach
            // tryDeliverResult but find no callback to call.
            fetchCallback = null;
            // 如果广告请求节点已经加载完毕了，而且所有广告个数仍然不足，则回调当前已获取的广告
        } else if (pendingQueue.isEmpty()) {
            updateAdStatus();
            if (fetchCallback != null) {
                if (!adapters.isEmpty()) {
                    adTask.getMonitor().endAsChild(CtType.fetchAd.type, traceKey, null);
                    fetchCallback.onFetchResult(adTask, fetchNode, adapters);
                } else {
                    fetchCallback.onFetchResult(mAdTask, fetchNode, fetchNode.getAdError());
                }
            }
            fetchCallback = null;
            // 仍然还有节点待加载，则触发下一节点的加载
        } else {
            // Starting the next node here, from inside a node's completion, is what walks the
            // queue one node at a time.
            loadNextAdn();
        }
    }

    /**
     * 返回广告列表的子集
     */
    private List<BaseAdAdapter> limitAdList(List<BaseAdAdapter> adapters, int maxCount) {
        // Returns the input list itself when it already fits, otherwise a new list of its first
        // maxCount elements.
        if (adapters.size() <= maxCount) {
            return adapters;
        }

        List<BaseAdAdapter> newAdapters = new ArrayList<>();
        for (int i = 0; i < maxCount; i++) {
            newAdapters.add(adapters.get(i));
        }
        return newAdapters;
    }

}
