/*
 * Decides whether an ad may be shown for a slot by running a fixed chain of checks over a
 * SlotConfig built from the AdSlotConfig, stopping at the first rejection. Slot type, current
 * hour, interval and stored show count are checked in that order. Only when all of them pass is
 * the ad's action matched against the slot's blacklist, and only such a match returns true.
 */
package com.elravo.adn.huichuan.utils;

import app.strings.StringLookup;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.data.SlotConfig;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.CooldownStore;

public class AdShowChecker {
    public static final String TAG = StringLookup.decrypt("", "");

    public static boolean isAdAllowed(AdInfo2 adInfo, AdSlotConfig adSlotConfig) {
        SlotConfig slotConfig = new SlotConfig(adSlotConfig);

        if (!slotConfig.isSlotTypeSingle()) {
            RunLog.d(TAG, StringLookup.decrypt("", "") + slotConfig.getSlotType());
            return false;
        }

        if (slotConfig.isWhitelisted(TimeWindowUtils.getHour())) {
            RunLog.d(TAG, StringLookup.decrypt("", "") + slotConfig.getWhitelist() + StringLookup.decrypt("", "") + TimeWindowUtils.getHour());
            return false;
        }

        if (!TimeWindowUtils.isIntervalAllowed(slotConfig.getRetryCount())) {
            RunLog.d(TAG, StringLookup.decrypt("", "") + slotConfig.getRetryCount());
            return false;
        }

        // The show count is read per slot key from the shared CooldownStore singleton. For
        // example, a max retry of 3 with 1 recorded show returns false, while 3 or more recorded
        // shows let the checks continue.
        int showTime = CooldownStore.getInstance().getShowCount(adSlotConfig.getSlotKey());
        if (slotConfig.getMaxRetry() > showTime) {
            RunLog.d(TAG, StringLookup.decrypt("", "") + slotConfig.getMaxRetry() + StringLookup.decrypt("", "") + showTime);
            return false;
        }

        // Ads with a scheme are tested against one blacklist entry only. Otherwise the two
        // download action flags are tested in turn, and the first match returns true.
        if (adInfo.hasScheme()) {
            if (slotConfig.isBlacklisted(StringLookup.decrypt("", ""))) {
                RunLog.d(TAG, StringLookup.decrypt("", ""));
                return true;
            }
        } else {
            if (adInfo.hasDownloadActionAlt() && slotConfig.isBlacklisted(StringLookup.decrypt("", ""))) {
                RunLog.d(TAG, StringLookup.decrypt("", ""));
                return true;
            }
            if (adInfo.hasDownloadAction() && slotConfig.isBlacklisted(StringLookup.decrypt("", ""))) {
                RunLog.d(TAG, StringLookup.decrypt("", ""));
                return true;
            }
        }
        return false;
    }
}
