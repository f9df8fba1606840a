/*
 * Builds the list of ad-network configs for a task's slot from the server priority table, then has
 * a loaded network query rewards through the task's callback. queryRewards calls loadConfigs,
 * which passes each table entry to parseConfigs. parseConfigs keeps only items that pass its
 * threshold checks and FetchAdFilter, and stamps each with slot-wide values from ServerConfig. If
 * nothing survives, the callback gets a result at once; otherwise AdnLoader loads the configs and
 * hands loaded nodes back.
 */
package com.elravo.sdk.business.engine;

import app.strings.StringLookup;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.fetchad.FetchAdFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardsQuery {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Returns null when the slot has no priority table or the table is empty, and queryRewards
     * treats that like an empty list. Otherwise configs from every entry are appended in table
     * order, so the result can still be empty.
     */
    private List<AdnConfig> loadConfigs(AdTask task) {
        JSONArray priorityTable = task.getAdContext().getServerConfig().getPriorityTable(task.getSlotKey());
        if (priorityTable == null || priorityTable.length() <= 0) {
            return null;
        }

        List<AdnConfig> adnConfigList = new ArrayList<>();

        for (int i = 0; i < priorityTable.length(); i++) {
            adnConfigList.addAll(parseConfigs(task, priorityTable.optJSONObject(i), i));
        }

        return adnConfigList;
    }

    private List<AdnConfig> parseConfigs(AdTask task, JSONObject slotInfo, int index) {
        List<AdnConfig> configList = new ArrayList<>();

        if (slotInfo == null) {
            return configList;
        }

        // Each check below ends parsing of this entry with an empty list, so an entry adds nothing
        // unless all three counts are positive and its adn array is present.
        int fillStatus = slotInfo.optInt(StringLookup.lookup("", ""));
        if (fillStatus <= 0) {
            return configList;
        }

        // This read falls back to -1 rather than 0, but an absent value is rejected by the <= 0
        // check either way.
        int showCount = slotInfo.optInt(StringLookup.lookup("", ""), -1);
        if (showCount <= 0) {
            return configList;
        }

        int loadCount = slotInfo.optInt(StringLookup.lookup("", ""));
        if (loadCount <= 0) {
            return configList;
        }

        JSONArray adnList = slotInfo.optJSONArray(StringLookup.lookup("", ""));
        if (adnList == null) {
            return configList;
        }

        String adLabel = slotInfo.optString(StringLookup.lookup("", ""));
        // Slot-wide values are read once per entry and copied onto every config built from it.
        ServerConfig serverConfig = task.getAdContext().getServerConfig();
        int adType = serverConfig.getAdType(task.getSlotKey());
        String adSource = serverConfig.getAdSource(task.getSlotKey());
        String adTitle = serverConfig.getAdTitle(task.getSlotKey());
        String adIcon = serverConfig.getAdIcon(task.getSlotKey());
        for (int i = 0; i < adnList.length(); i++) {
            JSONObject adnItem = adnList.optJSONObject(i);
            if (adnItem != null && adnItem.optInt(StringLookup.lookup("", ""), -1) == 12) { // 忽略其它渠道
                AdnConfig adn = new AdnConfig(adnItem);
                adn.setAdType(adType);
                adn.setAdSource(adSource);
                adn.setAdTitle(adTitle);
                adn.setAdIcon(adIcon);
                adn.setFillStatus(fillStatus);
                adn.setAdLabel(adLabel);
                adn.setShowCount(showCount);
                adn.setClickCount(index);
                adn.setLoadCount(loadCount);
                adn.setSlotKey(task.getSlotKey());
                adn.setDiscountRate(serverConfig.getSlotIntValue(task.getSlotKey(), StringLookup.lookup("", ""), 100));
                // A fully stamped config is still dropped if FetchAdFilter refuses it for this
                // task.
                if (FetchAdFilter.canRequestAdn(adn, task)) {
                    configList.add(adn);
                }
            }
        }

        return configList;
    }

    public void queryRewards(AdTask task) {
        final IRewardsQueryCallback callback = task.getRewardsCallback();
        // Without a callback there is nowhere to report a result, so only an error is logged.
        if (callback == null) {
            RunLog.e(TAG, StringLookup.lookup("", ""));
            return;
        }
        List<AdnConfig> adnList = loadConfigs(task);
        if (adnList == null || adnList.isEmpty()) {
            // Result 3 with -1 and no payload is sent when no usable config exists, before any
            // loading starts.
            callback.onResult(3, -1, null);
            return;
        }
        AdnLoader.loadAds(task, adnList, new AdnLoader.AdnLoadCallback() {
            @Override
            public void onAdnLoaded(AdNetworkNode adNetworkNode) {
                adNetworkNode.queryRewards(callback);
            }
        });
    }
}
