/*
 * Collects cached video, bidding, full-screen and splash ad entries, orders them by eCPM and turns
 * them into JSON arrays or a single report event. Most public methods first check isReportEnabled,
 * which combines a stored preference flag with the debug switches, and return null, "" or nothing
 * when it is off. Video entries come from every list in AdCacheManager's video cache map, with
 * BiddingCacheService's bidDataList appended. Sorting compares eCPM truncated to an int with null
 * treated as 0, so 12.9 and 12.1 rank as equal. Sorting is stable, so equal entries keep the order
 * they were added in.
 */
package ad.cache.report;

import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.FullScreenAdCacheManager;
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.sdkinit.AdSdkManager;
import app.Logger2;
import app.Preferences;
import app.strings.StringLookup;

public class AdCacheUtils {
    /**
     * Preference key read once when the class loads; isReportEnabled looks it up with a default of
     * false.
     */
    private static String configKey = StringLookup.lookup("", "");

    /**
     * 获取视频广告池中ecpm最高的广告数据
     */
    public static CAdVideoData getHighestEcpmVideo() {
        // Returns null when reporting is off, when no video or bidding entry exists, or when any
        // step throws.
        try {
            if (!isReportEnabled()) return null;
            List<CAdVideoData> temp = new ArrayList<>();
            Map<Integer, List<CAdVideoData>> videoCacheMapList = AdCacheManager.getInstance().getVideoCacheMapList();
            for (Integer id : videoCacheMapList.keySet()) {
                List<CAdVideoData> tempList = videoCacheMapList.get(id);
                if (tempList != null && tempList.size() > 0) {
                    temp.addAll(tempList);
                }
            }

            if (BiddingCacheService.getInstance().bidDataList != null && BiddingCacheService.getInstance().bidDataList.size() > 0) {
                temp.addAll(BiddingCacheService.getInstance().bidDataList);
            }

            // Sorts in descending order, so index 0 holds the highest truncated eCPM; for 8.5,
            // 20.3 and 15.0 the result is the 20.3 entry.
            if (temp.size() > 1) {
                Collections.sort(temp, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData o1, CAdVideoData o2) {
                        Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                        Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                        return secondEcpm - firstEcpm;
                    }
                });
            }

            if (temp.size() > 0) {
                return temp.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds whenever isReportEnabled's two debug conditions hold, but ignores the stored
     * preference flag.
     */
    public static boolean isDebugMode() {
        return Logger2.enabled || AdConfigData.getInstance().getConfig().uploadDebug == 1;
    }

    /**
     * 获取视频广告的最低ecpm
     */
    public static Integer getLowestEcpm() {
        // Not gated by isReportEnabled, and it reads only the cache map, not the bidding list.
        List<CAdVideoData> temp = new ArrayList<>();
        try {
            Map<Integer, List<CAdVideoData>> videoCacheMapList = AdCacheManager.getInstance().getVideoCacheMapList();
            for (Integer id : videoCacheMapList.keySet()) {
                List<CAdVideoData> tempList = videoCacheMapList.get(id);
                if (tempList != null && tempList.size() > 0) {
                    temp.addAll(tempList);
                }
            }

            // Sorts ascending by intValue with no null guard; a null eCPM throws, and the catch
            // below makes the method return 0.
            if (temp.size() > 1) {
                Collections.sort(temp, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData o1, CAdVideoData o2) {
                        return o1.getECPM().intValue() - o2.getECPM().intValue();
                    }
                });
            }

            // An empty cache also yields 0, so a caller cannot tell "no ads" from a lowest eCPM of
            // 0.
            if (temp.size() > 0) {
                return temp.get(0).getECPM().intValue();
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }
        return 0;
    }

    /**
     * 上报广告
     */
    public static void reportVideoAd(CAdVideoData videoData) {
        try {
            // Builds the list JSON only after the gate, so a disabled report does no cache walk at
            // all.
            if (!isReportEnabled()) return;
            String videoJson = videoListToJson(videoData);
            // The summary field joins ad type, eCPM and cache flag with looked-up separators; the
            // full ordered list from videoListToJson and the raw eCPM go in separate fields. Any
            // exception, including a null videoData, is printed and the event is not sent.
            HitProperty.hit(StringLookup.lookup("", ""))
                    .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                    .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                    .put(StringLookup.lookup("", ""), videoData.getAdType() + StringLookup.lookup("", "") + videoData.getECPM() + StringLookup.lookup("", "") + videoData.isCache())
                    .put(StringLookup.lookup("", ""), videoJson) //视频广告列表
                    .put(StringLookup.lookup("", ""), videoData.getECPM())
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有广告列表
     */
    public static List<CAdVideoData> getAllVideoAds() {
        // Unlike the other collectors this has no gate and no try, so a null eCPM during the exact
        // compareTo sort below throws to the caller.
        List<CAdVideoData> temp = new ArrayList<>();
        Map<Integer, List<CAdVideoData>> videoCacheMapList = AdCacheManager.getInstance().getVideoCacheMapList();
        for (Integer id : videoCacheMapList.keySet()) {
            List<CAdVideoData> tempList = videoCacheMapList.get(id);
            if (tempList != null && tempList.size() > 0) {
                temp.addAll(tempList);
            }
            // Runs after each cache entry's list is merged, ordering entries by exact eCPM before
            // the bidding list is appended.
            if (temp.size() > 1) {
                Collections.sort(temp, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData o1, CAdVideoData o2) {
                        return o1.getECPM().compareTo(o2.getECPM());
                    }
                });
            }
        }

        if (BiddingCacheService.getInstance().bidDataList != null && BiddingCacheService.getInstance().bidDataList.size() > 0) {
            temp.addAll(BiddingCacheService.getInstance().bidDataList);
        }

        // The final ascending sort is by truncated eCPM and is stable, so ties keep the earlier
        // order: cache entries at 10.2 and 10.7 stay ahead of a bidding entry at 10.5, giving
        // 10.2, 10.7, 10.5.
        if (temp.size() > 1) {
            Collections.sort(temp, new Comparator<CAdVideoData>() {
                @Override
                public int compare(CAdVideoData o1, CAdVideoData o2) {
                    Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                    Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                    return firstEcpm - secondEcpm;
                }
            });
        }
        return temp;
    }

    public static String toJsonArray(List<CAdVideoData> lists) {
        try {
            // Sorts the caller's list in place, so the caller sees the new ascending order
            // afterward.
            if (!isReportEnabled()) return "";
            //1.排序
            Collections.sort(lists, new Comparator<CAdVideoData>() {
                @Override
                public int compare(CAdVideoData o1, CAdVideoData o2) {
                    Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                    Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                    return firstEcpm - secondEcpm;
                }
            });
            JSONArray jsonArray = new JSONArray();
            for (CAdVideoData adData : lists) {
                JSONObject adItem = new JSONObject();
                //1.广告来源
                adItem.put(StringLookup.lookup("", ""), adData.getAdType());
                //2.广告价格
                adItem.put(StringLookup.lookup("", ""), adData.getConfig().getAdExt().ecpm);
                //3.是否缓存
                adItem.put(StringLookup.lookup("", ""), adData.isCache());
                jsonArray.put(adItem);
            }
            // Any exception, such as a null config or a null list, makes the method return ""
            // rather than a partial array.
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildVideoJson(CAdVideoData videoData) {
        try {
            if (!isReportEnabled()) return "";
            // The given ad, if not null, is merged with every value in FullScreenAdCacheManager's
            // map; the cache map and bidding list are not read here.
            List<CAdVideoData> list = new ArrayList<>();
            if (videoData != null) {
                list.add(videoData);
            }
            FullScreenAdCacheManager instance = FullScreenAdCacheManager.getInstance();
            Collection<CAdVideoData> values = instance.getHmap().values();
            list.addAll(values);
            //1.排序
            if (list.size() > 1) {
                Collections.sort(list, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData o1, CAdVideoData o2) {
                        Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                        Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                        return firstEcpm - secondEcpm;
                    }
                });
            }
            JSONArray jsonArray = new JSONArray();
            for (CAdVideoData adData : list) {
                JSONObject adItem = new JSONObject();
                //1.广告来源
                adItem.put(StringLookup.lookup("", ""), adData.getAdType());
                //2.广告价格
                adItem.put(StringLookup.lookup("", ""), adData.getECPM());
                //3.是否缓存
                adItem.put(StringLookup.lookup("", ""), adData.isCache());
                jsonArray.put(adItem);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            // Failures are printed and reported as "", the same value the disabled gate returns.
            e.printStackTrace();
            return "";
        }
    }

    public static String splashListToJson(Collection<CAdSplashData> videoList) {
        try {
            // Not gated and not sorted: items follow the collection's iteration order, and a null
            // collection ends in the catch.
            JSONArray jsonArray = new JSONArray();
            for (CAdSplashData adData : videoList) {
                JSONObject adItem = new JSONObject();
                //1.广告来源
                adItem.put(StringLookup.lookup("", ""), adData.getAdType());
                //2.广告价格
                adItem.put(StringLookup.lookup("", ""), adData.getECPM() + "");
                //3.是否缓存
                adItem.put(StringLookup.lookup("", ""), adData.isCache());
                jsonArray.put(adItem);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            // Returns null on failure, unlike the other JSON builders, which return "".
            return null;
        }
    }

    public static boolean isReportEnabled() {
        // The stored flag is checked first; either debug condition alone also enables reporting.
        return Preferences.getBoolean(configKey, false) || Logger2.enabled || AdConfigData.getInstance().getConfig().uploadDebug == 1;
    }

    public static String adListToJson(List<CAdData> videoList) {
        try {
            // Sorts the caller's list in place by truncated eCPM before writing each ad's type,
            // eCPM and cache flag.
            if (!isReportEnabled()) return "";
            //1.排序
            Collections.sort(videoList, new Comparator<CAdData>() {
                @Override
                public int compare(CAdData o1, CAdData o2) {
                    Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                    Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                    return firstEcpm - secondEcpm;
                }
            });
            JSONArray jsonArray = new JSONArray();
            for (CAdData adData : videoList) {
                JSONObject adItem = new JSONObject();
                //1.广告来源
                adItem.put(StringLookup.lookup("", ""), adData.getAdType());
                //2.广告价格
                adItem.put(StringLookup.lookup("", ""), adData.getECPM());
                //3.是否缓存
                adItem.put(StringLookup.lookup("", ""), adData.isCache());
                jsonArray.put(adItem);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String videoListToJson(CAdVideoData videoData) {
        try {
            if (!isReportEnabled()) return "";
            // The given ad, if not null, is placed first and then re-sorted with the cache and
            // bidding entries, so its position reflects its eCPM, not its arrival.
            List<CAdVideoData> videoList = new ArrayList<>();
            if (videoData != null) {
                videoList.add(videoData);
            }
            Map<Integer, List<CAdVideoData>> videoCacheMapList = AdCacheManager.getInstance().getVideoCacheMapList();
            for (Integer id : videoCacheMapList.keySet()) {
                List<CAdVideoData> tempList = videoCacheMapList.get(id);
                if (tempList != null && tempList.size() > 0) {
                    videoList.addAll(tempList);
                }
                // The exact compareTo sort inside the loop has no null guard; a null eCPM throws,
                // and the catch returns "".
                if (videoList.size() > 1) {
                    Collections.sort(videoList, new Comparator<CAdVideoData>() {
                        @Override
                        public int compare(CAdVideoData o1, CAdVideoData o2) {
                            return o1.getECPM().compareTo(o2.getECPM());
                        }
                    });
                }
            }
            if (BiddingCacheService.getInstance().bidDataList != null && BiddingCacheService.getInstance().bidDataList.size() > 0) {
                videoList.addAll(BiddingCacheService.getInstance().bidDataList);
            }
            //1.排序
            if (videoList.size() > 1) {
                Collections.sort(videoList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData o1, CAdVideoData o2) {
                        Integer firstEcpm = o1.getECPM() == null ? 0 : new Double(o1.getECPM().doubleValue()).intValue();
                        Integer secondEcpm = o2.getECPM() == null ? 0 : new Double(o2.getECPM().doubleValue()).intValue();
                        return firstEcpm - secondEcpm;
                    }
                });
            }
            JSONArray jsonArray = new JSONArray();
            for (CAdVideoData adData : videoList) {
                JSONObject adItem = new JSONObject();
                //1.广告来源
                adItem.put(StringLookup.lookup("", ""), adData.getAdType());
                //2.广告价格
                adItem.put(StringLookup.lookup("", ""), adData.getECPM());
                //3.是否缓存
                adItem.put(StringLookup.lookup("", ""), adData.isCache());
                jsonArray.put(adItem);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
