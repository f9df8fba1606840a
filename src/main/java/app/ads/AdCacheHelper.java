/*
 * Checks interstitial and reward video ads against per-type lists of ids already seen, to tell
 * whether an ad repeats. Each try method reads a string from the ad's extra info map and passes
 * it, with the current list and the request config, to AdRepeatFilter.checkRepeat. It then stores
 * the returned list as the new list and returns the returned boolean. The two static lists are
 * shared across the process, and each check replaces its list instead of editing it.
 */
package app.ads;

import android.util.Pair;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.Logger2;
import ads.AdRepeatFilter;
import app.strings.StringLookup;

public class AdCacheHelper {

    /**
     * Id lists that AdRepeatFilter.checkRepeat receives and then replaces; reward and interstitial
     * checks keep separate histories.
     */
    public static List<String> rewardIds = new ArrayList<>();
    public static List<String> interstitialIds = new ArrayList<>();


    /**
     * Returns null when the extra info has no entry under the key, and also when reading throws,
     * such as a null map or a non-String value failing the cast.
     */
    public static String getInterstitialExtra(UnifiedInterstitialAD ad) {
        try {
            Map map = ad.getExtraInfo();
            Object obj = map.get(StringLookup.lookup("", ""));
            if (obj != null) {
                return (String) obj;
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""));
        }
        return null;
    }

    public static boolean tryInterstitialCache(UnifiedInterstitialAD ad, BaseAdRequestConfig baseAdRequestConfig) {
        try {
            Pair<Boolean, List<String>>  pair = AdRepeatFilter.checkRepeat(getInterstitialExtra(ad), interstitialIds, baseAdRequestConfig);
            if (pair != null) {
                // Unboxing a null first throws, and the catch turns that into false, the same
                // result as a null pair.
                boolean repeat =  pair.first;
                interstitialIds = pair.second;
                return repeat;
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }
        return false;
    }
    
    
    public static String getRewardExtra(RewardVideoAD rewardVideoAD) {
        try {
            Map map = rewardVideoAD.getExtraInfo();
            Object obj = map.get(StringLookup.lookup("", ""));
            if (obj != null) {
                return (String) obj;
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""));
        }
        return null;
    }

    public static boolean tryRewardVideoCache(RewardVideoAD rewardVideoAD, BaseAdRequestConfig baseAdRequestConfig) {
        try {
            Pair<Boolean, List<String>>  pair = AdRepeatFilter.checkRepeat(getRewardExtra(rewardVideoAD), rewardIds, baseAdRequestConfig);
            if (pair != null) {
                boolean repeat = pair.first;
                rewardIds = pair.second;
                return repeat;
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }
        return false;
    }

}
