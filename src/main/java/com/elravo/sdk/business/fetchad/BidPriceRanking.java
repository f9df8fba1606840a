/*
 * Keeps a descending ranking of every bid price reported by the bidding nodes and tracks whether
 * the top requestCount positions have received ads. Each price of each node becomes one PriceEntry
 * tied to that node's placement. The sorted list is split into a top part and a rest part after
 * every change. Slot reservations and node removals rewrite allEntries and then re-run the split.
 * isTopFilled checks the leading positions, and buildStatsArray serialises both parts for
 * reporting.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidPriceRanking {

    private ArrayList<PriceEntry> allEntries = new ArrayList<>();
    private ArrayList<PriceEntry> topEntries = new ArrayList<>();
    private ArrayList<PriceEntry> restEntries = new ArrayList<>();
    private int requestCount;

    /**
     * 使用所有竞价节点进行初始化
     *
     * @param rankTasks    待加载的广告任务队列
     * @param requestCount 需要的广告数量
     */
    public BidPriceRanking(Queue<AdNetworkNode> rankTasks, int requestCount) {
        this.requestCount = requestCount;
        for (AdNetworkNode task : rankTasks) {
            // A node with no price info or no price list adds no entry, so it never takes a ranked
            // position.
            List<Double> priceList = null;
            if (task.getPriceInfo() != null) {
                priceList = task.getPriceInfo().getPriceList();
            }
            if (priceList != null) {
                for (double price : priceList) {
                    AdnConfig adnInfo = task.getAdnInfo();
                    allEntries.add(new PriceEntry(adnInfo.getPlacementId(), price, adnInfo.getAdnId(), adnInfo.getSourceType()));
                }
            }
        }
        // Highest price first; Collections.sort is stable, so equal prices keep their queue order.
        Collections.sort(allEntries, new Comparator<PriceEntry>() {
            @Override
            public int compare(PriceEntry o1, PriceEntry o2) {
                return Double.compare(o2.price, o1.price);
            }
        });
        splitEntries();
    }

    /**
     * 将价格列表转换为 JSON 数组
     *
     * @param entries        需要转换的列表
     * @param isApplyHighest 是否加入最终展示的物料
     */
    private JSONArray toJsonArray(List<PriceEntry> entries, boolean isApplyHighest) {
        JSONArray jsonArray = new JSONArray();
        for (PriceEntry entry : entries) {
            jsonArray.put(buildItemJson(entry.adnId, entry.placementId, entry.sourceType, entry.price, isApplyHighest));
        }
        return jsonArray;
    }

    /**
     * 按照当前配置，将所有价格排行切分为上下两部分
     */
    private void splitEntries() {
        int i;
        // Entries are only ever added to topEntries here, never taken out. The contains check
        // keeps each entry once, even when reserveSlots has repeated it in allEntries.
        for (i = 0; i < Math.min(requestCount, allEntries.size()); i++) {
            if (!topEntries.contains(allEntries.get(i))) {
                topEntries.add(allEntries.get(i));
            }
        }
        restEntries.clear();
        // The rest part is rebuilt on each call from every entry not already in the top part.
        for (i = 0; i < allEntries.size(); i++) {
            if (!topEntries.contains(allEntries.get(i))) {
                restEntries.add(allEntries.get(i));
            }
        }
    }

    /**
     * 标记该广告位的价格项已填充，并按返回的广告数量插入占位
     *
     * @param adnConfig 返回广告的竞价节点配置
     * @param adSize    返回的广告数量
     */
    public void reserveSlots(@NonNull AdnConfig adnConfig, int adSize) {
        PriceEntry replaceEntry = null;
        // Every entry with a matching placement is marked, one reserve call each. replaceEntry
        // ends as the last match in sorted order, which is the lowest-priced one.
        for (PriceEntry entry : allEntries) {
            if (entry.placementId.equals(adnConfig.getPlacementId())) {
                entry.reserve(1);
                replaceEntry = entry;
            }
        }
        // A video placement is only marked and never gains extra positions, whatever adSize is.
        if (adnConfig.isVideoType()) {
            return;
        }
        if (replaceEntry != null) {
            // Worked example with requestCount 3 and ranking A 5.0, B 4.0, C 3.0, D 2.0. If B
            // returns 2 ads, one more reference to B is inserted at its index, giving A, B, B, C,
            // D. The top three are then A, B, B, and C drops out of the top.
            int index = allEntries.indexOf(replaceEntry);
            for (int i = 0; i < adSize - 1; i++) {
                allEntries.add(index, replaceEntry);
            }
            splitEntries();
        }
    }

    /**
     * 移除该节点对应的全部价格记录
     */
    public void removeByAdn(@NonNull AdNetworkNode task) {
        Iterator<PriceEntry> iterator = allEntries.iterator();
        while (iterator.hasNext()) {
            PriceEntry next = iterator.next();
            if (next.placementId.equals(task.getAdnInfo().getPlacementId())) {
                iterator.remove();
            }
        }
        splitEntries();
    }

    public JSONArray buildStatsArray() {
        // The merged array lists the top items, flagged true, ahead of the rest, flagged false.
        JSONArray topArray = toJsonArray(topEntries, true);//统计高价的广告物料
        JSONArray restArray = toJsonArray(restEntries, false); //统计次要的广告物料
        for (int i = 0; i < restArray.length(); i++) {
            topArray.put(restArray.optJSONObject(i));
        }
        return topArray;
    }

    /**
     * 判断 allEntries 中的前 requestCount 项是否已经全部填充完毕
     */
    public boolean isTopFilled() {
        // Only the first min(requestCount, size) positions are checked, so an empty ranking counts
        // as filled.
        int top = Math.min(requestCount, allEntries.size());
        for (int i = 0; i < top; i++) {
            if (!allEntries.get(i).isFilled()) {
                return false;
            }
        }
        return true;
    }


    /**
     * 获取具体某项的 json 数据
     *
     * @param adnId        广告源 ID
     * @param placementId  placementId
     * @param sourceType   广告源类型
     * @param price        广告源对应的价格
     * @param isApplyHigh  是否加入最终展示的物料
     */
    @Nullable
    public static JSONObject buildItemJson(int adnId, String placementId, int sourceType, double price, boolean isApplyHigh) {
        // Returns null when JSONObject rejects a value, such as a NaN or infinite price.
        // BiddingAdFetcher also calls this with price -1 for nodes that gave no valid price.
        try {
            JSONObject json = new JSONObject();
            json.put(StringLookup.lookup("", ""), adnId);
            json.put(StringLookup.lookup("", ""), placementId);
            json.put(StringLookup.lookup("", ""), sourceType);
            json.put(StringLookup.lookup("", ""), price);
            json.put(StringLookup.lookup("", ""), isApplyHigh);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
