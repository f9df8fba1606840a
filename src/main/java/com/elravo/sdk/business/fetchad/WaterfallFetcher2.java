/*
 * Turns the slot's node configuration from ServerConfig into a list of fetch nodes and starts them
 * one at a time. The list is either one merged WaterfallFetcher or per-entry concurrent and
 * bidding nodes sorted by index. Each node gets this fetcher as its request and reports back
 * through onNodeAdsLoaded or onNodeFailed. A failure moves currentIndex on to the next node, while
 * a non-empty result or running out of nodes ends the task. execute() must be called to begin. It
 * schedules the timeout only after the first node has started, and when the timeout fires,
 * adapters cached on any built node are tried before the default timeout handling.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.ad.FetchResult;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类型为瀑布流的获取广告节点（和为竞价，并发获取类型的节点相对应）
 */

public class WaterfallFetcher2 extends AbstractFetchTask {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Number of nodes already started, which is also the position of the next node to start.
     */
    private int currentIndex = 0;

    public WaterfallFetcher2(@NonNull AdTask adTask, @NonNull FetchCallback callback) {
        super(adTask, callback);
    }

    /**
     * 解析后台配置，构造出若干广告获取节点，并按照节点的 index 由小到大排序
     */
    @NonNull
    private List<AdFetchNode> buildSortedNodes(@Nullable JSONArray nodeArray) {
        List<AdFetchNode> nodes = new ArrayList<>();
        if (nodeArray == null) {
            return nodes;
        }

        JSONObject nodeObject;
        AdFetchNode fetchNode;

        // Entries whose configs are all rejected by parseAdnConfigs produce no node.
        for (int i = 0; i < nodeArray.length(); i++) {
            nodeObject = nodeArray.optJSONObject(i);
            List<AdnConfig> configs = parseAdnConfigs(nodeObject);

            if (configs.size() > 0) {   //只有后台配置了对应的广告源，并且可以实例化，才构造对应的节点
                int type = nodeObject.optInt(StringLookup.lookup("", ""));
                int nodePriority = nodeObject.optInt(StringLookup.lookup("", ""));
                fetchNode = null;
                // Type values other than 1 and 2 produce no node, even when configs exist.
                if (1 == type) {  //并发请求节点
                    fetchNode = new ConcurrentFetchNode(nodePriority, mAdTask, this, configs);
                } else if (2 == type) {   //竞价节点
                    fetchNode = new BiddingFetcher(nodePriority, mAdTask, this, configs);
                }
                if (fetchNode != null) {
                    nodes.add(fetchNode);
                }
            }
        }

        //对节点进行排序
        Collections.sort(nodes, new Comparator<AdFetchNode>() {
            @Override
            public int compare(AdFetchNode a, AdFetchNode b) {
                return a.getIndex() < b.getIndex() ? -1 : 1;
            }
        });
        return nodes;
    }

    /**
     * 为合并的瀑布流逻辑，构造节点列表：
     * 1. 检查合并开关是否打开，未打开则返回空列表
     * 2. 解析后台配置中的所有广告源为 AdnConfig 列表，只保留加载类型为 1 的配置
     * 3. 构造瀑布流节点进行返回
     *
     * @param concurrentNodeArray 瀑布流节点列表，每一节点包含若干 ADN 的配置
     */
    @NonNull
    private List<AdFetchNode> buildMergedNode(@Nullable JSONArray concurrentNodeArray) {
        List<AdFetchNode> nodes = new ArrayList<>();
        if (concurrentNodeArray == null) {
            return nodes;
        }
        // Merged mode needs this server switch to equal 1; when the switch is absent the default
        // -1 turns merged mode off.
        if (1 != mAdTask.getAdContext().getServerConfig().getIntConfig(StringLookup.lookup("", ""), -1)) {
            return nodes;
        }
        // 解析 ADN 配置
        List<AdnConfig> result = new ArrayList<>();
        JSONObject nodeObject;
        for (int i = 0; i < concurrentNodeArray.length(); i++) {
            nodeObject = concurrentNodeArray.optJSONObject(i);
            List<AdnConfig> configs = parseAdnConfigs(nodeObject);
            for (AdnConfig node : configs) {
                // Configs from all entries are flattened in array order, and only those with load
                // type 1 are kept.
                if (node.getLoadType() == 1) {
                    result.add(node);
                }
            }
        }
        // 构造瀑布流节点，合并的瀑布流节点只有一个
        WaterfallFetcher fetchNode = new WaterfallFetcher(mAdTask, this, result);
        nodes.add(fetchNode);
        return nodes;
    }

    private List<AdnConfig> parseAdnConfigs(JSONObject nodeObject) {
        List<AdnConfig> configs = new ArrayList<>();
        if (nodeObject == null) {
            return configs;
        }

        // Both the fill value and the priority must be positive; otherwise the whole entry yields
        // no configs.
        int fill = nodeObject.optInt(StringLookup.lookup("", ""));
        if (fill <= 0) {
            return configs;
        }

        int priority = nodeObject.optInt(StringLookup.lookup("", ""));
        if (priority <= 0) {
            return configs;
        }

        JSONArray nodeArray = nodeObject.optJSONArray(StringLookup.lookup("", ""));
        if (nodeArray == null) {
            return configs;
        }
        // Slot-level defaults are stamped onto every config built from this entry.
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        int adType = serverConfig.getAdType(mAdTask.getSlotKey());

        String defaultSource = serverConfig.getDefaultSource(mAdTask.getSlotKey());
        String defaultTitle = serverConfig.getDefaultTitle(mAdTask.getSlotKey());
        String showLogo = serverConfig.getShowLogo(mAdTask.getSlotKey());
        for (int i = 0; i < nodeArray.length(); i++) {
            JSONObject subObject = nodeArray.optJSONObject(i);
            if (subObject != null) {
                AdnConfig node = new AdnConfig(subObject);
                node.setAdType(adType);
                node.setAdSource(defaultSource);
                node.setAdTitle(defaultTitle);
                node.setAdIcon(showLogo);
                node.setFillStatus(fill);
                // Bid fields are set to empty and -1 for every config built here, whichever node
                // type later uses it.
                node.setBidConfig("");
                node.setBidType(-1);
                node.setBidLevel(-1);
                node.setSortOrder(priority);
                node.setSlotKey(mAdTask.getSlotKey());
                // Ratio falls back to 100 when the slot does not set it.
                node.setRatio(serverConfig.getSlotIntConfig(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 100));
                // The filter runs after all fields are set, so it sees the stamped values.
                if (FetchAdFilter.canRequestAdn(node, mAdTask)) {
                    configs.add(node);
                }
            }
        }
        return configs;
    }

    private FetchResult prepareFetch() {
        // Events 40, 41 and 42 mark the start of the fetch, a node's loaded result and a node's
        // failure.
        mAdTask.recordEvent(40, new String[0]);
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        JSONArray nodeArray = serverConfig.getNodeConfigs(mAdTask.getSlotKey());

        boolean result = false;
        FetchResult ret = new FetchResult();
        // A single error with code 1002 is prepared up front, and only its sub code changes; the
        // caller reads it only when success is false.
        AdError error = new AdError(1002);

        // 200 means the configuration is usable; any other value becomes the sub code.
        int errorSubCode = checkRequestValid(nodeArray, serverConfig);
        if (errorSubCode != 200) {
            error.setErrorSubCode(errorSubCode);
        } else {
            //构造节点
            if (mAdTask.isMergedWaterfall()) {
                LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                        TAG, StringLookup.lookup("", ""));
                pendingAds = buildMergedNode(nodeArray);
            } else {
                LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                        TAG, StringLookup.lookup("", ""));
                pendingAds = buildSortedNodes(nodeArray);
            }
            // 10018 means no node could be built; 10019 means the first node could not be started.
            if (pendingAds.size() <= 0) {
                LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                        TAG, StringLookup.lookup("", "") + pendingAds.size());
                error.setErrorSubCode(10018);
            } else {
                result = loadNextNode();
                if (!result) {
                    error.setErrorSubCode(10019);
                }
            }
        }
        ret.success = result;
        ret.error = error;
        return ret;
    }

    /**
     * 请求下一个广告来源节点：如果是第一次取值，则是第一个节点的请求，否则为下一个节点的请求
     * 没有可请求的节点时返回 false
     */
    private boolean loadNextNode() {
        if (pendingAds == null || currentIndex < 0 || currentIndex >= pendingAds.size()) {
            return false;
        }

        // The counter moves before startLoading, so a failure reported during that call advances
        // to the following node. Example: 2 nodes: first call 0→1 starts node 0, second call 1→2
        // starts node 1, and a third call sees 2 ≥ 2 and returns false.
        currentIndex += 1;
        pendingAds.get(currentIndex - 1).startLoading();
        return true;
    }

    private boolean tryCachedAds() {
        boolean result = false;
        if (pendingAds != null && !pendingAds.isEmpty()) {
            // The cache switch defaults to 1, which means on.
            boolean cacheOn = mAdTask.getAdContext().getServerConfig().getSlotIntConfig(mAdTask.getSlotKey(),
                    StringLookup.lookup("", ""), 1) == 1;
            if (!cacheOn) {
                return false;
            }
            // The first node in list order with adapters supplies the result, but the loop still
            // sets state 2 on every node, including that one.
            for (AdFetchNode node : pendingAds) {
                if (!result) {
                    List<BaseAdAdapter> adapters = node.getAdapters();
                    if (adapters != null && !adapters.isEmpty()) {
                        finishWithAds(adapters);
                        WaStatsHelper.statUseCache(mAdTask);
                        result = true;
                    }
                }
                node.setState(2);
            }
        }
        return result;
    }

    @Override
    public void onNodeAdsLoaded(@NonNull AdTask task, @NonNull AdFetchNode node, @NonNull List<BaseAdAdapter> adapters) {
        mAdTask.recordEvent(41, new String[0]);
        // Results that arrive after the timeout are ignored, since the timeout path has already
        // ended the task.
        if (isTimedOut()) {
            return;
        }
        // An empty list is reported as NO_FILL rather than moving on to the next node.
        if (adapters.size() <= 0) {
            finishWithError(AdError.NO_FILL);
        } else {
            finishWithAds(adapters);
        }
    }

    @Override
    public void execute() {
        FetchResult result = prepareFetch();
        if (result.success) {
            scheduleTimeout();
        } else {
            finishWithError(result.error);
        }
    }

    /**
     * 如果到这里，说明瀑布流还没完全结束，但已经超时了，则尝试取缓存
     */
    @Override
    protected void onTimeout() {
        // Default timeout handling runs only when no node had cached adapters.
        if (!tryCachedAds()) {
            super.onTimeout();
        }
    }

    @Override
    public void onNodeFailed(@NonNull AdTask task, @NonNull AdFetchNode node, @Nullable AdError error) {
        mAdTask.recordEvent(42, new String[0]);
        if (isTimedOut()) {
            return;
        }
        // When no node is left, the last node's error is reported, or UNKNOWN when that error is
        // null.
        if (!loadNextNode()) {
            finishWithError(error == null ? AdError.UNKNOWN : error);
        }
    }
}
