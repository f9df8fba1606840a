/*
 * Builds the ad lists for one slot from a JSON response. The constructor derives an id prefix from
 * the AdSlot2 priority and calls load, which picks one entry of a keyed array and hands it to
 * parseItems. parseItems fills two lists of AdInfo2, paid-slot items and fallback items, and
 * accumulates the counters the getters expose afterwards. Each AdInfo2 receives this object and an
 * id built from the prefix and the running itemIndex. The fallback list is sorted with
 * AdItemComparator, and the status code of its last item backs isLastIndex.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.constant.ItemMode;
import com.norvabex.sspsdk.log.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdSlot3 {
    /**
     * The AdSlot2 given to the constructor; load parses the same JSON into it, and its mode
     * decides both which entry is parsed and whether bidTotal is computed.
     */
    AdSlot2 context = null;
    /**
     * Stays null unless the chosen entry holds its item array; it then holds only items without an
     * error message.
     */
    List<AdInfo2> fallbackItems = null;
    /**
     * Stays null unless the entry has a paid-slot object containing its item array.
     */
    List<AdInfo2> slotItems = null;

    private boolean hasPaidItem = false;
    /**
     * Priority packed by packWithShift; each item id combines it with itemIndex, which is
     * pre-incremented so the first id uses 1.
     */
    private int baseId = 0;
    private int fallbackCount = 0;
    private int totalDuration = 0;
    private int bidTotal = 0;
    private int itemIndex = 0;
    private int lastIndex = 0;
    private String title = null;
    private int priority;
    private int slotType;
    /**
     * Error message mapped to the number of fallback items rejected with it; getLabel renders it.
     */
    private final Map<String, Integer> keyCounts = new HashMap<>();
    /**
     * Distinct fragments of every item's ad key after splitting, from both lists.
     */
    private final Set<String> uniqueKeys = new HashSet<>();
    private int durationSec = 0;
    /**
     * sumLength counts every non-null fallback entry, while fallbackLength counts only those kept.
     */
    private int sumLength = 0;
    private int fallbackLength = 0;
    private int itemTotal = 0;

    public AdSlot3(@NonNull AdSlot2 slotInfo, @NonNull JSONObject json) {
        this.context = slotInfo;
        this.baseId = CommonUtils.packWithShift(slotInfo.getPriority(), 0);
        load(json);
    }

    private void load(@NonNull JSONObject json) {
        // A missing or empty array leaves both lists null and all counters zero; context is not
        // parsed either.
        JSONArray items = json.optJSONArray(StringLookup.get("", ""));
        if (items == null || items.length() <= 0) {
            return;
        }

        // Parsed before its mode and enabled flag are read below.
        this.context.parseFromJson(json);

        // Default sizes for fallback items, and for paid items whose slot has no sizes of its own.
        int[] fallbackSizes = CommonUtils.toIntArray(json.optJSONArray(StringLookup.get("",
                "")));
        // In single mode with context disabled, the first entry whose window contains the current
        // time is chosen. Example: start 100, end 200 and now 150 selects it, but now 200 skips it
        // because both comparisons are strict. When nothing matches, nothing is parsed.
        if (AdConstants.MODE_SINGLE.equals(this.context.getMode()) && !this.context.isEnabled()) {
            long currentTimeSec = System.currentTimeMillis() / 1000;
            int count = items.length();
            int i = 0;
            while (i < count) {
                JSONObject item = items.optJSONObject(i);
                long startTime = item.optLong(StringLookup.get("",
                        ""));
                long endTime = item.optLong(StringLookup.get("",
                        ""));
                // Entries with a zero bound or with start not before end are skipped.
                if (0 != startTime && 0 != endTime && startTime < endTime) {
                    if (startTime < currentTimeSec && currentTimeSec < endTime) {
                        parseItems(item, fallbackSizes);
                        return;
                    }
                }
                i++;
            }
        } else {
            // Any other mode always uses the first entry.
            this.parseItems(items.optJSONObject(0), fallbackSizes);
        }
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    @Nullable
    public List<AdInfo2> getSlots() {
        return this.slotItems;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getType() {
        return this.slotType;
    }

    /**
     * Joins keyCounts into a query-style string, with the separators taken from the lookups.
     */
    public String getLabel() {
        return CommonUtils.buildQueryString(this.keyCounts, StringLookup.get("", ""),
                StringLookup.get("", ""), true);
    }

    @Nullable
    public List<AdInfo2> getFallbackItems() {
        return this.fallbackItems;
    }

    public int getFallbackCount() {
        return this.fallbackCount;
    }

    public int getFallbackLength() {
        return fallbackLength;
    }

    public int getUniqueKeyCount() {
        return uniqueKeys.size();
    }

    public int getItemTotal() {
        return this.itemTotal;
    }

    public int getDurationSec() {
        return this.durationSec;
    }

    public int getSumLength() {
        return sumLength;
    }

    @Nullable
    public AdSlot2 getContext() {
        return this.context;
    }

    public int getBidTotal() {
        return this.bidTotal;
    }

    public boolean hasPaidItem() {
        return this.hasPaidItem;
    }

    private void parseItems(JSONObject json, int[] fallbackSizes) {
        int count;
        JSONObject item;
        if (json == null || json.length() <= 0) {
            return;
        }

        // durationSec starts from the entry's value and later grows with the play time of paid
        // fallback items.
        this.title = json.optString(StringLookup.get("", ""));
        this.slotType = json.optInt(StringLookup.get("", ""), 0);
        this.durationSec = json.optInt(StringLookup.get("", ""), 0);

        JSONObject paidSlot = json.optJSONObject(StringLookup.get("",
                ""));
        if (paidSlot != null) {
            JSONArray paidItems = paidSlot.optJSONArray(StringLookup.get("", ""));
            if (paidItems != null && paidItems.length() >= 0) {
                this.slotItems = new ArrayList<>();
                Map<String, Object> extKvs = CommonUtils.jsonToMap(paidSlot.optJSONObject(StringLookup.get("",
                        "")));
                JSONArray paidSlotInfo = paidSlot.optJSONArray(StringLookup.get("",
                        ""));
                // The paid slot's own sizes win when present and non-empty.
                int[] sizes = (paidSlotInfo != null && paidSlotInfo.length() > 0) ? CommonUtils.toIntArray(paidSlotInfo) : fallbackSizes;

                for (int i = 0, n = paidItems.length(); i < n; i++) {
                    JSONObject itemN = paidItems.optJSONObject(i);
                    if (itemN == null) {
                        continue;
                    }
                    // Paid items are flagged true and parsed together with the slot's extra
                    // key/values.
                    AdInfo2 elItem = new AdInfo2(baseId | ++itemIndex, this, true, sizes);
                    elItem.parseWithExtraParams(itemN, extKvs);

                    String key = elItem.getAdKey();
                    String[] items2 = key.split(StringLookup.get("", ""));
                    uniqueKeys.addAll(Arrays.asList(items2));

                    slotItems.add(elItem);
                }
            }
        }

        JSONArray itemArr = json.optJSONArray(StringLookup.get("", ""));
        if (itemArr != null && itemArr.length() >= 0) {
            this.fallbackItems = new ArrayList<>();

            for (int i = 0, n = itemArr.length(); i < n; i++) {
                item = itemArr.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                // itemTotal also counts entries later rejected for an error message.
                itemTotal++;

                AdInfo2 itemN = new AdInfo2(CommonUtils.orFlags(baseId, ++itemIndex), this, false, fallbackSizes);
                itemN.parseFromJson(item);

                String key = itemN.getAdKey();
                uniqueKeys.addAll(Arrays.asList(key.split(StringLookup.get("", ""))));

                // Example: a key of length 7 gives 7 / 2 + 1 = 4.
                count = (itemN.getAdKey().length() / 2) + 1;
                sumLength += count;

                AdInfo2 adInfo2 = itemN;
                if (ItemMode.PAID.equals(adInfo2.getMode())) {
                    // Integer division to seconds, so 15500 ms adds 15.
                    this.durationSec += adInfo2.getPlayDuration() / 1000;
                }

                // Rejected items only raise their message count; they are not added to
                // fallbackItems, fallbackLength, fallbackCount or totalDuration.
                if (!TextUtils.isEmpty(adInfo2.getErrorMessage())) {
                    String errorMsg = adInfo2.getErrorMessage();
                    Integer errorMsgCount = keyCounts.get(errorMsg);
                    if (errorMsgCount == null) {
                        keyCounts.put(errorMsg, 1);
                    } else {
                        keyCounts.put(errorMsg, errorMsgCount + 1);
                    }
                    continue;
                }

                fallbackLength += count;
                this.fallbackItems.add(itemN);

                this.fallbackCount++;
                this.totalDuration += adInfo2.getCountLimit();
                itemN.getCacheKey();
            }

            // Sorting happens before lastIndex is read, so lastIndex reflects sorted order.
            Collections.sort(this.fallbackItems, new AdItemComparator(this));

            // With no kept items lastIndex stays 0, so isLastIndex(0) returns true.
            if (this.fallbackCount > 0) {
                this.lastIndex = this.fallbackItems.get(this.fallbackCount - 1).getStatusCode();
            }

            // Sums delays in sorted order until the first paid item, adds its timeout, then stops.
            // Example: delays 100 and 200 followed by a paid timeout 500 gives 800 with
            // hasPaidItem true.
            if (AdConstants.MODE_MULTI.equals(this.context.getMode())) {
                for (AdInfo2 adInfo2 : this.fallbackItems) {
                    if (ItemMode.PAID.equals(adInfo2.getMode())) {
                        this.bidTotal += adInfo2.getTimeout();
                        this.hasPaidItem = true;
                        break;
                    } else {
                        this.bidTotal += adInfo2.getDelay();
                    }
                }
            }
        }

        // Defaults to -1 when absent; stays 0 if the entry was null or empty.
        this.priority = json.optInt(StringLookup.get("", ""), -1);
    }

    /**
     * Whether the given code equals the status code of the last sorted fallback item.
     */
    public boolean isLastIndex(int index) {
        boolean b = index == this.lastIndex;
        return b;
    }

    public String getTitle() {
        return title;
    }
}
