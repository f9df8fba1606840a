/*
 * Static helpers that classify ads by the text of their ad type or bid markup, read price text
 * from the media extra info of reward video, full-screen video and native express ads, check a
 * secure device setting, and sort ad lists. Each prefix check turns the ad type into text with ""
 * + value, compares it with strings from StringLookup.lookup, and returns false when anything
 * throws. The two sort methods rank by ECPM and break ties with getSortPriority or
 * getAdPriorityEnum, which read per-type numbers from the AdConfigData singleton.
 */
package ads.sdkinit;

import android.provider.Settings;

import app.Logger2;
import app.strings.StringLookup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdUtils {


    /**
     * Returns true only when the ad and its config exist and the ad type text starts with the
     * looked-up prefix; a null ad type becomes the text "null" and is still compared.
     */
    public static boolean hasAdTypePrefix(CAdVideoData ad) {
        try {
            // 检查广告类型前缀
            if (ad != null && ad.getConfig() != null) {
                String adType = "" + ad.getConfig().getAdType();
                if (adType.startsWith(StringLookup.lookup("", ""))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean matchesAdTypePrefix(CAdVideoData ad) {
        try {
            if (ad == null || ad.getConfig() == null) {
                return false;
            }
            if (("" + ad.getConfig().getAdType()).startsWith(StringLookup.lookup("", ""))) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Does not check ad for null; a null ad throws inside the try and the method returns false.
     */
    public static boolean isPrefixedAdType(CAdVideoData ad) {
        try {
            if (ad.getConfig() != null) {
                return isBidPrefixed("" + ad.getConfig().getAdType());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean hasVideoAdTypePrefix(CAdVideoData ad) {
        try {
            // 检查视频广告类型前缀
            if (ad != null && ad.getConfig() != null) {
                String adType = "" + ad.getConfig().getAdType();
                if (adType.startsWith(StringLookup.lookup("", ""))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Matches when the ad type starts with either of two looked-up prefixes; null input returns
     * false before any lookup.
     */
    public static boolean startsWithPrefix(String adType) {
        if (adType != null) {
            try {
                return adType.startsWith(StringLookup.lookup("", ""))
                        || adType.startsWith(StringLookup.lookup("", ""));
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean isPrefixMatchSafe(String adType) {
        // Because && binds tighter than ||, a null adType skips the first test but the second
        // still runs against the text "null".
        try {
            return adType != null && ("" + adType).startsWith(StringLookup.lookup("", ""))
                    || ("" + adType).startsWith(StringLookup.lookup("", ""));
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Applies startsWithPrefix, so it accepts either of the two prefixes, to the ad's config type.
     */
    public static boolean isAdTypeInList(CAdVideoData ad) {
        try {
            if (ad != null && ad.getConfig() != null) {
                return startsWithPrefix("" + ad.getConfig().getAdType());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isBidPrefixed(String adInfo) {
        return adInfo != null && (("" + adInfo).startsWith(StringLookup.lookup("", "")) || ("" + adInfo).startsWith(StringLookup.lookup("", "")));
    }

    public static boolean isPrefixedType(String ad) {
        return ad != null && ("" + ad).startsWith(StringLookup.lookup("", ""));
    }

    /**
     * A null ad or config type ends in false: the first through the caught exception, the second
     * by being compared as "null".
     */
    public static boolean isBidderAd(CAdVideoData ad) {
        try {
            if (ad.getConfig() != null) {
                return isPrefixedType("" + ad.getConfig().getAdType());
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean hasVideoAdTypeFlag(CAdVideoData ad) {
        try {
            if (ad != null && ad.getConfig() != null) {
                String adType = "" + ad.getConfig().getAdType();
                return adType.startsWith(StringLookup.lookup("", ""));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Always returns false, whatever the input.
     */
    public static boolean isExcluded(CAdVideoData data) {
        return false;
    }

    public static boolean hasBidAdmPrefix(CAdVideoData data) {
        try {
            if (data != null && data.getConfig() != null) {
                // A null bid markup throws inside the try, so the result is false rather than an
                // exception.
                return (data.getConfig().getBidAdm().startsWith(StringLookup.lookup("", ""))) || (data.getConfig().getBidAdm().startsWith(StringLookup.lookup("", "")));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds the result by joining the values of two looked-up keys from the ad's media extra info
     * map. If the entity is none of the three ad types, or has no map, the incoming price is
     * returned unchanged. A missing key makes toString throw; that exception is logged and the
     * result is null.
     */
    public static String resolveMediaExtraInfo(CAdVideoData data, String price) {
        try {
            if (data != null && data.getAdEntity() != null) {
                if (data.getAdEntity() instanceof TTRewardVideoAd) {
                    TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) data.getAdEntity();
                    if (ttRewardVideoAd != null && ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }else if (data.getAdEntity() instanceof TTFullScreenVideoAd) {
                    TTFullScreenVideoAd ttRewardVideoAd = (TTFullScreenVideoAd) data.getAdEntity();
                    if (ttRewardVideoAd != null && ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }else if (data.getAdEntity() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttRewardVideoAd = (TTNativeExpressAd) data.getAdEntity();
                    if (ttRewardVideoAd != null && ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debugJson("", e);
            return null;
        }
        return price;
    }

    /**
     * Passes null as the default, so a non-matching entity or missing map gives null.
     */
    public static String getMediaExtraInfo(CAdVideoData data) {
        return resolveMediaExtraInfo(data, null);
    }

    /**
     * Reads a secure setting named by a looked-up key with default 0 and reports true when the
     * value is above 0. Any failure, such as no context from AdSdkManager, leaves the result
     * false.
     */
    public static boolean isDevelopmentSettingsEnabled() {
        boolean isEnabled = false;
        try {
            if (Settings.Secure.getInt(AdSdkManager.getInstance().getContext().getContentResolver(),
                    StringLookup.lookup("", ""),
                    0) > 0) {
                isEnabled = true;
            }
        } catch (Exception ignored) {

        }
        return isEnabled;
    }


    public static boolean isNonEmptyPrefix(String value) {
        try {
            return value != null && (value.startsWith(StringLookup.lookup("", "")) || value.startsWith(StringLookup.lookup("", "")));
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Each of the three checks can override the one before, so when an ad type matches several
     * prefixes, the last match wins, and 0 is returned when none match. For example, a type
     * matching the first and third prefixes gets ksENum. A null data argument is not caught and
     * throws.
     */
    public static int getAdPriorityEnum(CAdData data) {
        int adSort = 0;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().gdtENum : adSort;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().csjENum : adSort;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().ksENum : adSort;
        return adSort;
    }

    /**
     * Same three-step override as getAdPriorityEnum, but for CAdVideoData; the comparator in
     * sortVideoByEcpm uses it to break ties.
     */
    public static int getSortPriority(CAdVideoData data) {
        int adSort = 0;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().gdtENum : adSort;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().csjENum : adSort;
        adSort = ("" + data.getAdType()).startsWith(StringLookup.lookup("", "")) ? AdConfigData.getInstance().getConfig().ksENum : adSort;
        return adSort;
    }

    /**
     * Sorts the given list in place and returns that same list, highest ECPM first.
     */
    public static List<CAdVideoData> sortVideoByEcpm(List<CAdVideoData> mCAdDatas) {
        Collections.sort(mCAdDatas, new Comparator<CAdVideoData>() {
            @Override
            public int compare(CAdVideoData o1, CAdVideoData o2) {
                Integer ecpm1 = null;
                Integer ecpm2 = null;
                // A null ECPM counts as 0, and other values are cut to an int, so 12.9 and 12.1
                // both become 12 and count as equal.
                if (o1.getECPM() == null) {
                    ecpm1 = 0;
                } else {
                    ecpm1 = new Double(o1.getECPM().doubleValue()).intValue();
                }
                if (o2.getECPM() == null) {
                    ecpm2 = 0;
                } else {
                    ecpm2 = new Double(o2.getECPM().doubleValue()).intValue();
                }
                // On equal whole ECPM, the ad with the larger sort priority comes first, for
                // example priority 3 before 1 because 1 - 3 is negative.
                if (ecpm1.intValue() == ecpm2.intValue()) {
                    int sortPriority1 = getSortPriority(o1);
                    int sortPriority2 = getSortPriority(o2);
                    return sortPriority2 - sortPriority1;
                } else {
                    return ecpm2 - ecpm1;
                }
            }
        });
        return mCAdDatas;
    }

    /**
     * Same in-place descending ECPM sort as sortVideoByEcpm, for CAdData lists, with ties broken
     * by getAdPriorityEnum.
     */
    public static List<CAdData> sortAdsByEcpm(List<CAdData> mCAdDatas) {
        Collections.sort(mCAdDatas, new Comparator<CAdData>() {
            @Override
            public int compare(CAdData o1, CAdData o2) {

                Integer ecpm1 = null;
                Integer ecpm2 = null;
                if (o1.getECPM() == null) {
                    ecpm1 = 0;
                } else {
                    ecpm1 = new Double(o1.getECPM().doubleValue()).intValue();
                }
                if (o2.getECPM() == null) {
                    ecpm2 = 0;
                } else {
                    ecpm2 = new Double(o2.getECPM().doubleValue()).intValue();
                }
                if (ecpm1.intValue() == ecpm2.intValue()) {
                    int sortPriority1 = getAdPriorityEnum(o1);
                    int sortPriority2 = getAdPriorityEnum(o2);
                    return sortPriority2 - sortPriority1;
                } else {
                    return ecpm2 - ecpm1;
                }
            }

        });
        return mCAdDatas;
    }

    /**
     * Joins the two media extra values with a looked-up separator and returns an empty string when
     * the ad or its map is null. There is no try, so a missing key throws NullPointerException to
     * the caller.
     */
    public static String buildMediaExtraKey(TTRewardVideoAd ttRewardVideoAd) {
        String info="";
        if(ttRewardVideoAd!=null&&ttRewardVideoAd.getMediaExtraInfo()!=null){
            info = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + StringLookup.lookup("", "") + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
        }
        return info;
    }

    /**
     * Unlike resolveMediaExtraInfo, an exception here is swallowed and the incoming price is
     * returned, because the assignment happens only after both values have been read.
     */
    public static String getMediaExtraInfo(CAdData data, String price) {
        try {
            if(data!=null&&data.getAdEntity()!=null){
                if (data.getAdEntity() instanceof TTRewardVideoAd) {
                    TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd) data.getAdEntity();
                    if (ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }else if (data.getAdEntity() instanceof TTFullScreenVideoAd) {
                    TTFullScreenVideoAd ttRewardVideoAd = (TTFullScreenVideoAd) data.getAdEntity();
                    if (ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }else if (data.getAdEntity() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttRewardVideoAd = (TTNativeExpressAd) data.getAdEntity();
                    if (ttRewardVideoAd.getMediaExtraInfo() != null) {
                        price = ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString() + ttRewardVideoAd.getMediaExtraInfo().get(StringLookup.lookup("", "")).toString();
                    }
                }

            }
        } catch (Exception ignored) {
        }

        return price;

    }
}
