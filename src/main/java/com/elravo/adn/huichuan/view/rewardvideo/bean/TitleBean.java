/*
 * Title component for the reward video, filled in bindData from the slot config and the ad:
 * several timing values, a style type and three strings. When the slot is in reward mode and the
 * ad's incentive data parses to JSON, all three strings come from that JSON. Otherwise title is
 * null, adTitle falls back to the ad's own title, and subtitle is drawn at random from stored or
 * configured candidates. After a draw, the candidates other than adTitle are saved to
 * CooldownStore, and the next draw reads from that stored list when it is not empty.
 */
package com.elravo.adn.huichuan.view.rewardvideo.bean;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.TimeWindowUtils;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.CooldownStore;

import java.util.Random;

import org.json.JSONObject;

public class TitleBean extends BaseRewardBean {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * STYLE_TEXT is the default, and only STYLE_IMAGE is checked in this class.
     */
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_IMAGE = 2;
    public static final int STYLE_VIDEO = 3;

    public long startTime;
    public long durationMillis;
    public int skipCount;
    public int tag;
    public long maxWatchMillis;
    public int fixedDuration;
    public int closeDelay;
    public int styleType = STYLE_TEXT;

    @Nullable
    public String title;
    @Nullable
    public String adTitle;
    @Nullable
    public String subtitle;
    /**
     * Set only on the non-JSON path of pickRandomTitle; it stays null otherwise.
     */
    public String[] titleCandidates;

    public TitleBean(AdSlotConfig hcSlot, AdInfo2 ad) {
        super(hcSlot, ad);
    }

    // Stores the candidate titles other than the excluded one for later use.
    private void persistRemainingTitles(@Nullable String exclude) {
        // Does nothing when exclude is null or longer than 10 characters, or when there are no
        // candidates. Only the first five candidates are considered, every copy equal to exclude
        // is dropped, and each kept one is followed by the separator. For example, with candidates
        // A, B, C and A excluded, the saved string is B, separator, C, separator.
        if (exclude == null || exclude.length() > 10) {
            return;
        }
        if (titleCandidates == null || titleCandidates.length == 0) {
            return;
        }
        StringBuilder update = new StringBuilder();
        for (int i = 0; i < 5 && i < titleCandidates.length; i++) {
            if (!titleCandidates[i].equals(exclude)) {
                update.append(titleCandidates[i]).append(StringLookup.lookup("", ""));
            }
        }
        RunLog.d(TAG, StringLookup.lookup("", "") + update);
        CooldownStore.getInstance().saveTitles(update.toString());
    }

    private boolean isRewardFlowEnabled() {
        return mHCAdSlot.isAppTypeOrUnset() && mHCAd.isIncentive();
    }

    @Nullable
    private String getTitleFromJson(@Nullable JSONObject json) {
        // Only in reward mode with JSON; optString returns an empty string when the key is absent.
        if (isRewardFlowEnabled() && json != null) {
            String res = json.optString(StringLookup.lookup("", ""));
            return res;
        }
        return null;
    }

    @Nullable
    private String getAdTitleFromJson(@Nullable JSONObject json) {
        if (isRewardFlowEnabled() && json != null) {
            String res = json.optString(StringLookup.lookup("", ""));
            return res;
        }
        // Outside reward mode, or with no JSON, the ad's own title is used.
        return mHCAd.getTitle();
    }

    // Uses the stored titles if any, else the configured ones, and picks one at random.
    @Nullable
    private String pickRandomTitle(@Nullable JSONObject json) {
        // The JSON path returns early, so the stored titles are neither read nor updated.
        if (isRewardFlowEnabled() && json != null) {
            String res = json.optString(StringLookup.lookup("", ""));
            return res;
        }
        String pick = null;
        try {
            String cached = CooldownStore.getInstance().loadTitles();
            // getSlotConfig is not null-checked here; bindData calls this method only when the
            // slot has config.
            String content = TextUtils.isEmpty(cached) ? mHCAdSlot.getSlotConfig().getString(mHCAdSlot.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", "")) : cached;
            titleCandidates = content.split(StringLookup.lookup("", ""));
            if (titleCandidates.length > 0) {
                Random random = new Random();
                // nextInt picks uniformly from 0 to length − 1.
                int idx = random.nextInt(titleCandidates.length);
                pick = titleCandidates[idx];
            }
        } catch (Exception e) {
            NHLogger.sendException(e);
        }
        if (TextUtils.isEmpty(pick)) {
            pick = StringLookup.lookup("", "");
        }
        // adTitle must already be set, because it is the title excluded from the saved list.
        persistRemainingTitles(adTitle);
        return pick;
    }

    /**
     * True only for image style and more than 10 seconds: 11 gives true, while exactly 10 gives
     * false.
     */
    public boolean isLongStyleOverTen(int seconds) {
        if (seconds > 10 && styleType == STYLE_IMAGE) {
            return true;
        }
        return false;
    }

    @Override
    protected void bindData(AdSlotConfig hcSlot, AdInfo2 ad) {
        super.bindData(hcSlot, ad);
        if (hcSlot.getSlotConfig() != null) {
            // Start time, duration and max watch time are converted from seconds to milliseconds.
            // The skip count, fixed duration and close delay stay as raw values.
            startTime = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 6) * 1000L;
            durationMillis = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 5) * 1000L;
            skipCount = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 2);
            maxWatchMillis = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 30) * 1000L;
            fixedDuration = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 10);
            closeDelay = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 5);
            styleType = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), STYLE_TEXT);

            // json stays null when the ad has no content, and then all three strings take their
            // non-JSON paths.
            JSONObject json = null;
            if (mHCAd.adContent != null) {
                json = TimeWindowUtils.parseToJson(ad.adContent.incentive);
            }
            title = getTitleFromJson(json);
            // adTitle is assigned before pickRandomTitle runs, because that call uses it as the
            // title to exclude when saving candidates.
            adTitle = getAdTitleFromJson(json);
            subtitle = pickRandomTitle(json);
        }
    }

    @Override
    protected String getTypeTag() {
        return StringLookup.lookup("", "");
    }

}
