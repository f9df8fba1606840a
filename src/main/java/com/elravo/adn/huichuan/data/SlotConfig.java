/*
 * Exposes per-slot settings from the ServerConfig attached to an AdSlotConfig. Each getter
 * re-reads its value under the slot's key on every call and stores it in the matching field. When
 * no ServerConfig exists, the field's Java default is returned instead: 0 or null. The black and
 * white lists are split from config text by AdSizeUtils.splitToList.
 */
package com.elravo.adn.huichuan.data;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.sdk.business.config.server.ServerConfig;

import java.util.List;

public class SlotConfig {

    @Nullable
    private List<String> blacklist;
    @Nullable
    private List<String> whitelist;

    @Nullable
    private List<String> extraList;


    private int retryCount;

    private AdSlotConfig slotRequest;
    @Nullable
    private ServerConfig serverConfig;

    private int slotType;

    private int maxRetry;

    /**
     * request must be non-null, since getSlotConfig is called on it. The server config it returns
     * may be null.
     */
    public SlotConfig(AdSlotConfig request) {
        this.slotRequest = request;
        this.serverConfig = request.getSlotConfig();
    }

    /**
     * Compares the decimal text of the source type, so 3 matches "3". getWhitelist reads the
     * config twice here.
     */
    public boolean isWhitelisted(int adSourceType) {
        return getWhitelist() != null && getWhitelist().contains(String.valueOf(adSourceType));
    }

    public boolean isBlacklisted(String adId) {
        return getBlacklist() != null && getBlacklist().contains(adId);
    }

    public int getSlotType() {
        if (serverConfig != null) {
            slotType = serverConfig.getIntValue(slotRequest.getSlotKey(), StringLookup.lookup("", ""), 0);
        }
        return slotType;
    }

    @Nullable
    public List<String> getBlacklist() {
        if (serverConfig != null) {
            blacklist = AdSizeUtils.splitToList(serverConfig.getStringValue(slotRequest.getSlotKey(),
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "")));
        }
        return blacklist;
    }

    @Nullable
    public List<String> getWhitelist() {
        if (serverConfig != null) {
            whitelist = AdSizeUtils.splitToList(serverConfig.getStringValue(slotRequest.getSlotKey(),
                    StringLookup.lookup("", ""),
                    ""));
        }
        return whitelist;
    }




    /**
     * Passes 5 as the fallback used when the slot has no entry for this key.
     */
    public int getRetryCount() {
        if (serverConfig != null) {
            retryCount = serverConfig.getIntValue(slotRequest.getSlotKey(), StringLookup.lookup("", ""), 5);
        }
        return retryCount;
    }

    /**
     * Uses the same 5 fallback as getRetryCount, but for a separately looked-up key.
     */
    public int getMaxRetry() {
        if (serverConfig != null) {
            maxRetry = serverConfig.getIntValue(slotRequest.getSlotKey(), StringLookup.lookup("", ""), 5);
        }
        return maxRetry;
    }


    /**
     * A slot type of 1 means single. Without server config this compares against 0 and is false.
     */
    public boolean isSlotTypeSingle() {
        return getSlotType() == 1;
    }
}
