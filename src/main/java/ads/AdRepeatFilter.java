/*
 * Detects video ads whose identifying key was already seen, keeping a bounded list of seen keys
 * per format in static fields. Each filter builds a key from the ad, calls checkRepeat, and stores
 * the list it returns back into its field, because trimming can replace the list. A repeated key
 * is logged and reported as an analytics event, and the filter returns true; a new key is recorded
 * and false is returned. Empty keys and any exception count as not repeated.
 */
package ads;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitProperty;

import java.util.ArrayList;
import java.util.List;

import ads.sdkinit.AdSdkManager;
import ads.sdkinit.AdUtils;
import app.Logger2;
import app.strings.StringLookup;

public class AdRepeatFilter {

    /**
     * Seen keys for rewarded video; checkRepeat may swap in a new trimmed list, so other code
     * should not keep a reference to this object.
     */
    public static List<String> rewardVideoIds = new ArrayList<>();
    public static List<String> fullVideoIds = new ArrayList<>();

    /**
     * Only a starting value: it is overwritten from the remote config's maxrSetNum each time a new
     * key is added.
     */
    public static int maxIds = 200;


    public static boolean filterFullVideo(TTFullScreenVideoAd ad, BaseAdRequestConfig config) {
        try {
            // The key is the concatenated string forms of two entries of the ad's media extra
            // info; if either entry is missing, toString throws, the catch logs it and false is
            // returned.
            if (ad != null && ad.getMediaExtraInfo() != null) {
                Pair<Boolean, List<String>> pair = checkRepeat(ad.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ad.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString(), fullVideoIds, config);
                if (pair == null) return false;
                // Reassignment is required because checkRepeat may return a new, trimmed list
                // instead of the one passed in.
                fullVideoIds = pair.second;
                return pair.first;
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }

        return false;
    }

    /**
     * Returns null for a null or empty key, otherwise a pair of whether the key was already
     * present and the list to keep. The passed list is modified in place by add before it may be
     * replaced by a trimmed copy.
     */
    public static Pair<Boolean, List<String>> checkRepeat(String key, List<String> ids, BaseAdRequestConfig config) {
        if (key != null && key.length() > 0) {
            boolean contain = ids.contains(key);
            if (contain) {
                Logger2.debug(StringLookup.lookup("", "") + config.getAdType() + StringLookup.lookup("", "") + key);
                reportRepeat(key, config);
                return new Pair<>(contain, ids);
            } else {
                ids.add(key);
                maxIds = AdConfigData.getInstance().getConfig().maxrSetNum;
                // Trim example: with maxIds 200 and 201 keys, i runs from 200 down to 101, keeping
                // the 100 newest keys in newest-first order; with maxIds 0 the new list is empty.
                if (ids.size() > maxIds) {
                    List<String> keys = new ArrayList<>();
                    // 保留后一半
                    for (int i = ids.size() - 1; i > maxIds / 2; i--) {
                        keys.add(ids.get(i));
                    }
                    ids = keys;
                }

                return new Pair<>(contain, ids);
            }
        } else {
            return null;
        }
    }

    /**
     * true 重复，无广告
     * false 不重复，有广告
     */
    public static boolean filterRewardVideo(TTRewardVideoAd ad, BaseAdRequestConfig config) {
        try {
            // The key comes from AdUtils.buildMediaExtraKey; a null or empty key makes checkRepeat
            // return null, so the ad counts as not repeated.
            Pair<Boolean, List<String>> pair = checkRepeat(AdUtils.buildMediaExtraKey(ad), rewardVideoIds, config);
            if (pair == null) return false;
            rewardVideoIds = pair.second;
            return pair.first;
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }

        return false;


    }

    /**
     * Sends one event carrying the product, ad id, ad type, position id, the ecpm from the
     * config's ad extension and the repeated key.
     */
    public static void reportRepeat(String key, BaseAdRequestConfig config) {
        HitProperty.hit(StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(StringLookup.lookup("", ""), config.getAdid())
                .put(StringLookup.lookup("", ""), config.getAdType())
                .put(StringLookup.lookup("", ""), config.getPosId())
                .put(StringLookup.lookup("", ""), config.getAdExt().ecpm)
                .put(StringLookup.lookup("", ""), key)
                .send();
    }

}
