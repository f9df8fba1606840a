// Stand-in for the Noah SDK's ad data: the ADN's config plus the values the ADN code puts under numeric keys
// (the keys are those of the first commit's put calls: 100 title, 101 description, 105 price, ...).
package com.elravo.sdk.business.ad;

import com.elravo.api.ISdkExTouchAreaService;
import com.elravo.common.Image;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.service.SuggestAdDuration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdData2 {
    private final AdnConfig adnInfo;
    private final Map<Integer, Object> values = new ConcurrentHashMap<>();

    public AdData2(AdnConfig adnInfo) {
        this.adnInfo = adnInfo;
    }

    public AdnConfig getAdnInfo() {
        return adnInfo;
    }

    public void put(int key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    private Object get(int key) {
        return values.get(key);
    }

    private String str(int key) {
        Object v = get(key);
        return v == null ? null : String.valueOf(v);
    }

    private long num(int key, long def) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        return def;
    }

    public String getTitle() {
        return str(100);
    }

    public String getDescription() {
        return str(101);
    }

    public double getPrice() {
        Object v = get(105);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    public String getPlacementId() {
        return str(115);
    }

    public String getSessionId() {
        return str(116);
    }

    public int getAdnId() {
        return (int) num(117, adnInfo == null ? 0 : adnInfo.getAdnId());
    }

    public int getAdType() {
        return (int) num(118, 0);
    }

    public long getCacheDuration() {
        return num(119, 0L);
    }

    /** The ad's images (301). */
    @SuppressWarnings("unchecked")
    public List<Image> getCovers() {
        Object v = get(301);
        return v instanceof List ? (List<Image>) v : null;
    }

    /** The render template matched for the ad (1042), if any. */
    public org.json.JSONObject getContainerTemplate() {
        Object v = get(1042);
        return v instanceof org.json.JSONObject ? (org.json.JSONObject) v : null;
    }

    /** The first of the ad's images (301). */
    public Image getCover() {
        Object v = get(301);
        if (v instanceof List && !((List<?>) v).isEmpty() && ((List<?>) v).get(0) instanceof Image) {
            return (Image) ((List<?>) v).get(0);
        }
        return null;
    }

    public String getSlotKey() {
        return str(528);
    }

    /** When the ad was made, which is when it was loaded (1005). */
    public long getCreateTime() {
        return num(1005, 0L);
    }

    public long getLoadTime() {
        return getCreateTime();
    }

    public int getAdSourceType() {
        return (int) num(1007, 0);
    }

    public boolean isReplaceAdShowFromSdk() {
        return num(1008, 0) == 1;
    }

    public AdNetworkNode getAdNetworkNode() {
        Object v = get(1009);
        return v instanceof AdNetworkNode ? (AdNetworkNode) v : null;
    }

    public int getCreateType() {
        return (int) num(1010, 0);
    }

    public boolean isVideo() {
        return num(1031, 0) == 1;
    }

    /** 1 for a template-rendered ad (1043), else 0. */
    public int getRenderType() {
        return (int) num(1043, 0);
    }

    public String getAdId() {
        return str(1049);
    }

    public SuggestAdDuration getSuggestAdDuration() {
        Object v = get(1068);
        return v instanceof SuggestAdDuration ? (SuggestAdDuration) v : null;
    }

    public ISdkExTouchAreaService getSdkExTouchAreaService() {
        Object v = get(1102);
        return v instanceof ISdkExTouchAreaService ? (ISdkExTouchAreaService) v : null;
    }

    /** An ad can be shown while its ADN node holds it. */
    public boolean isAdAvailable() {
        return getAdNetworkNode() != null;
    }

    // values no first-commit code puts: they stay unset
    public String getAdSubType() {
        return null;
    }

    public String getAssetId() {
        return null;
    }

    public String getCurrency() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }

    public String getFirstSegment() {
        return null;
    }

    public String getSecondSegment() {
        return null;
    }

    public String getThirdSegment() {
        return null;
    }

    public String getSourceUnionId() {
        return null;
    }

    public int getCachePolicy() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    private double dbl(int key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    /** The score item the ADN node puts (1092), filled by the score calculator. */
    public com.elravo.sdk.business.tsl.AdScoreItem newScoreItem() {
        Object v = get(1092);
        if (!(v instanceof com.elravo.sdk.business.tsl.AdScoreItem)) {
            v = new com.elravo.sdk.business.tsl.AdScoreItem();
            put(1092, v);
        }
        return (com.elravo.sdk.business.tsl.AdScoreItem) v;
    }

    public double getScore() {
        Object v = get(1092);
        return v instanceof com.elravo.sdk.business.tsl.AdScoreItem ? ((com.elravo.sdk.business.tsl.AdScoreItem) v).score : getPrice();
    }

    public com.elravo.sdk.business.cache.CacheEntryPool.CacheEntry getCacheEntry() {
        Object v = get(1053);
        return v instanceof com.elravo.sdk.business.cache.CacheEntryPool.CacheEntry ? (com.elravo.sdk.business.cache.CacheEntryPool.CacheEntry) v : null;
    }

    public Image getIcon() {
        Object v = get(201);
        return v instanceof Image ? (Image) v : null;
    }

    public android.graphics.Bitmap getAdLogo() {
        Object v = get(1012);
        return v instanceof android.graphics.Bitmap ? (android.graphics.Bitmap) v : null;
    }

    public String getAdSource() {
        return str(1019);
    }

    public com.elravo.api.ISdkViewTouchService getViewTouchService() {
        Object v = get(1085);
        return v instanceof com.elravo.api.ISdkViewTouchService ? (com.elravo.api.ISdkViewTouchService) v : null;
    }

    /** The ADN's own price of the ad (1060), else the price. */
    public double getBidEcpm() {
        return get(1060) instanceof Number ? dbl(1060) : getPrice();
    }

    /** The price below which the ad is filtered (1108), else the ADN's floor. */
    public double getFloorPrice() {
        return get(1108) instanceof Number ? dbl(1108) : (adnInfo == null ? 0d : adnInfo.getFloorPrice());
    }

    /** The ADN's share ratio (1083), in percent; 100 when not set. */
    public double getRate() {
        return get(1083) instanceof Number ? dbl(1083) : 100d;
    }

    public long getRequestTime() {
        return num(1005, 0);
    }

    public boolean hasIndex() {
        return get(1097) != null;
    }

    public int getIndex() {
        try {
            return Integer.parseInt(str(1097));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public String getReachId() {
        return str(1090);
    }

    public double getSecondPrice() {
        return dbl(1078);
    }

    public String getSourceTag() {
        return str(1021);
    }

    // values that no ADN code puts: unset
    public String getRequestId() {
        return null;
    }

    public String getStatsShowId() {
        return null;
    }

    public String getExtraStats() {
        return null;
    }

    public String getAccountId() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getTemplateId() {
        return null;
    }

    public String getMediaKey() {
        return null;
    }

    public int getDisplayType() {
        return 0;
    }

    public int getLoadState() {
        return 0;
    }

    public String getSceneId() {
        return str(1069);
    }

    public boolean isFiltered() {
        return false;
    }

    // the callers' other names
    public String getIdentifier() {
        return getAdId();
    }

    public String getContent() {
        return getDescription();
    }

    public double getEcpm() {
        return getBidEcpm();
    }

    public double getBidPrice() {
        return getPrice();
    }

    /** A value as text, or the default. */
    public String get(int key, String defaultValue) {
        String v = str(key);
        return v == null ? defaultValue : v;
    }

    /** The ADN's place in the slot's order. */
    public int getSortLevel() {
        return adnInfo == null ? 0 : adnInfo.getSortOrder();
    }

    public com.elravo.sdk.business.tsl.AdScoreItem getScoreInfo() {
        return newScoreItem();
    }

    public AdNetworkNode getAdnNode() {
        return getAdNetworkNode();
    }

    /** The callers' other name of getCreateType (the material type, 1010). */
    public int getMaterialInfo() {
        return getCreateType();
    }
}
