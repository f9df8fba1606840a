/*
 * Decides whether an ad network node may be requested now by applying per-placement rules from its
 * ADN info and remote config to history kept in DaoManager. checkFrequency runs five checks in a
 * fixed order and returns the error of the first that fails, or AdError.SUCCESS. passesBasicLimits
 * applies only the first three. The two exclusion checks also write expiry and cooldown times to
 * DaoManager, so calling them changes the outcome of later calls. One shared instance is exposed
 * through a holder class.
 */
package com.elravo.sdk.business.frequently;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.dao.DaoManager;
import com.elravo.sdk.util.LogUtil;

public class FrequencyController {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * The holder class is initialised on first call, and JVM class initialisation makes its single
     * instance shared by all callers.
     */
    public static FrequencyController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 依次校验
     * 1. 展示次数
     * 2. 各个阶段发送次数
     * 3. 展示间隔
     * 4. 未填充次数排除
     * 5. 拒绝广告排除
     *
     * @param adNetworkNode 当前待校验的广告网络节点
     * @return 校验失败原因
     */
    public AdError checkFrequency(@Nullable AdNetworkNode adNetworkNode, AdTask adTask) {
        AdError result = AdError.SUCCESS;
        // A null node is not checked at all and is reported as SUCCESS.
        if (adNetworkNode == null) {
            return result;
        }
        // The remote switch defaults to 1, so frequency control stays on unless the config for
        // this slot and ADN returns another value; when off, every check is skipped.
        boolean isAdFreqControlEnabled = adTask.getAdContext().getRemoteConfig().getInt(adNetworkNode.getAdnInfo().getSlotKey(), adNetworkNode.getAdnInfo().getAdnId(), StringLookup.lookup("", ""), 1) == 1;

        if (!isAdFreqControlEnabled) {
            return result;
        }

        // 1 校验广告展示次数
        if (!checkShowCount(adNetworkNode, adTask)) {
            return AdError.ADN_FREQUENT_SHOW_COUNT;
        }

        // 2 校验广告在聚合各个阶段发送次数
        if (!checkSendCount(adNetworkNode, adTask)) {
            return AdError.ADN_FREQUENT_SEND_COUNT;
        }

        // 3 校验广告展示间隔
        if (!checkShowInterval(adNetworkNode, adTask)) {
            return AdError.ADN_FREQUENT_SHOW_INTERVAL;
        }

        // 4 校验广告未填充排除
        if (!checkNoFillExclusion(adNetworkNode, adTask)) {
            return AdError.ADN_FREQUENT_EXL_NOFILL;
        }

        // 5 校验广告拒绝排除
        if (!checkPriceExclusion(adNetworkNode, adTask)) {
            return AdError.ADN_FREQUENT_EXL_PRICE;
        }

        return result;
    }

    /**
     * Uses only the show count, send count and interval rules and ignores the remote switch and
     * both exclusion checks, so it reads DaoManager without writing to it.
     */
    public boolean passesBasicLimits(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        return checkShowCount(adNetworkNode, adTask)
                && checkSendCount(adNetworkNode, adTask)
                && checkShowInterval(adNetworkNode, adTask);
    }

    private boolean checkShowCount(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        long stopShowCountInHour = adNetworkNode.getAdnInfo().getStopShowCountInHour();
        long stopShowCountInDay = adNetworkNode.getAdnInfo().getStopShowCountInDay();
        // A negative limit disables that window, and with both negative the database is not
        // queried.
        if (stopShowCountInHour < 0 && stopShowCountInDay < 0) {
            return true;
        }

        // 统计一小时内和一天内的次数
        int[] showCounts = DaoManager.getInstance().countShows(adNetworkNode.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), adNetworkNode.getAdnInfo().getPlacementId(), new long[]{3600000L, 86400000L});
        // The two windows are 3600000 ms (one hour) and 86400000 ms (one day), and the counts come
        // back in that order.
        int showCountInHour = showCounts[0];
        int showCountInDay = showCounts[1];
        LogUtil.log(StringLookup.lookup("", ""), adTask.getSessionId(), adTask.getSlotKey(), TAG, StringLookup.lookup("", "") + showCountInHour + StringLookup.lookup("", "") + stopShowCountInHour + StringLookup.lookup("", "") + showCountInDay + StringLookup.lookup("", "") + stopShowCountInDay + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getPlacementId());
        // Fails when a window's limit is non-negative and its count has reached it. E.g., an
        // hourly limit of 5 with 5 shows in the last hour fails, and a limit of 0 always fails.
        return !(stopShowCountInHour >= 0 && showCountInHour >= stopShowCountInHour)
                && !(stopShowCountInDay >= 0 && showCountInDay >= stopShowCountInDay);
    }

    private boolean checkSendCount(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        long stopSendCountInHour = adNetworkNode.getAdnInfo().getStopSendCountInHour();
        long stopSendCountInDay = adNetworkNode.getAdnInfo().getStopSendCountInDay();
        // Same rules as the show count check: negative limits disable a window, and reaching a
        // non-negative limit fails.
        if (stopSendCountInHour < 0 && stopSendCountInDay < 0) {
            return true;
        }
        int[] sendCounts = DaoManager.getInstance().countShows(adNetworkNode.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), adNetworkNode.getAdnInfo().getPlacementId(), new long[]{3600000L, 86400000L});
        int sendCountInHour = sendCounts[0];
        int sendCountInDay = sendCounts[1];
        LogUtil.log(StringLookup.lookup("", ""), adTask.getSessionId(), adTask.getSlotKey(), TAG, StringLookup.lookup("", "") + sendCountInHour + StringLookup.lookup("", "") + stopSendCountInHour + StringLookup.lookup("", "") + sendCountInDay + StringLookup.lookup("", "") + stopSendCountInDay + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getPlacementId());
        return !(stopSendCountInHour >= 0 && sendCountInHour >= stopSendCountInHour)
                && !(stopSendCountInDay >= 0 && sendCountInDay >= stopSendCountInDay);
    }

    private boolean checkShowInterval(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        long showIntervalInMs = adNetworkNode.getAdnInfo().getShowInterval();
        // A negative interval turns the check off.
        if (showIntervalInMs < 0) {
            return true;
        }
        long lastShowTimestamp = DaoManager.getInstance().getLastTime(adNetworkNode.getAdnInfo().getSlotKey(), adNetworkNode.getAdnInfo().getPlacementId());
        LogUtil.log(StringLookup.lookup("", ""), adTask.getSessionId(), adTask.getSlotKey(), TAG, StringLookup.lookup("", "") + showIntervalInMs + StringLookup.lookup("", "") + lastShowTimestamp + StringLookup.lookup("", "") + (System.currentTimeMillis() - lastShowTimestamp) + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getPlacementId());
        // Passes once the time since the last recorded show reaches the interval. E.g., an
        // interval of 30000 ms with the last show 10000 ms ago fails, and an interval of 0 passes.
        return (System.currentTimeMillis() - lastShowTimestamp) >= showIntervalInMs;
    }

    private boolean checkNoFillExclusion(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        String slotKey = adTask.getSlotKey();
        String placementId = adNetworkNode.getAdnInfo().getPlacementId();
        // Unlike the frequency switch, this one defaults to 0, so no-fill exclusion stays off
        // unless the remote config enables it.
        boolean isNoFillExEnabled = adTask.getAdContext().getRemoteConfig().getInt(slotKey, adNetworkNode.getAdnInfo().getAdnId(), StringLookup.lookup("", ""), 0) == 1;

        if (isNoFillExEnabled) {
            long expireTime = DaoManager.getInstance().getExpireTime(slotKey, placementId);
            // An expiry still in the future means an earlier call excluded this placement, so it
            // stays excluded until then without re-checking the limit.
            if (expireTime > System.currentTimeMillis()) {
                RunLog.i(StringLookup.lookup("", ""), adTask.getSlotKey() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + " " + adNetworkNode.getAdnInfo().getPlacementId());
                return false;
            }
            // Once the expiry has passed it is cleared, so the placement is judged afresh below.
            DaoManager.getInstance().clearExpireTime(slotKey, placementId);

            long excludeUntilTime = DaoManager.getInstance().getCooldown(slotKey, placementId);
            // An active cooldown, set by checkPriceExclusion, lets this check pass without
            // consulting the no-fill limit.
            if (excludeUntilTime > System.currentTimeMillis()) {
                return true;
            }

            boolean shouldExclude = DaoManager.getInstance().isOverLimit(slotKey, placementId);
            if (shouldExclude) {
                RunLog.i(StringLookup.lookup("", ""), adTask.getSlotKey() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + " " + adNetworkNode.getAdnInfo().getPlacementId());
                // Excluding records a new expiry time, so later calls fail at the expiry check
                // until it passes.
                DaoManager.getInstance().setExpireTime(slotKey, placementId);
            }
            return !shouldExclude;
        } else {
            return true;
        }
    }

    private boolean checkPriceExclusion(@NonNull AdNetworkNode adNetworkNode, AdTask adTask) {
        String slotKey = adTask.getSlotKey();
        String placementId = adNetworkNode.getAdnInfo().getPlacementId();
        // Defaults to 0 like the no-fill switch. The config lookup uses the ADN info's slot key,
        // while the DaoManager calls use the task's slot key.
        boolean isPriceExEnabled = adTask.getAdContext().getRemoteConfig().getInt(adNetworkNode.getAdnInfo().getSlotKey(), adNetworkNode.getAdnInfo().getAdnId(), StringLookup.lookup("", ""), 0) == 1;

        if (isPriceExEnabled) {
            long excludeUntilTime = DaoManager.getInstance().getCooldown(slotKey, placementId);
            // A future cooldown keeps the placement excluded; once it has passed, it is cleared
            // and the rate is tested again.
            if (excludeUntilTime > System.currentTimeMillis()) {
                RunLog.i(StringLookup.lookup("", ""), adTask.getSlotKey() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + " " + adNetworkNode.getAdnInfo().getPlacementId());
                return false;
            }
            DaoManager.getInstance().clearCooldown(slotKey, placementId);

            boolean shouldExclude = DaoManager.getInstance().isUnderRate(slotKey, placementId);
            if (shouldExclude) {
                RunLog.i(StringLookup.lookup("", ""), adTask.getSlotKey() + StringLookup.lookup("", "") + adNetworkNode.getAdnInfo().getAdnId() + " " + adNetworkNode.getAdnInfo().getPlacementId());
                // The new cooldown fails later price checks until it expires, and during that time
                // it also lets no-fill checks pass early.
                DaoManager.getInstance().setCooldown(slotKey, placementId);
            }
            return !shouldExclude;
        } else {
            return true;
        }
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private FrequencyController() {
    }

    static class InstanceHolder {
        static FrequencyController instance = new FrequencyController();
    }

}
