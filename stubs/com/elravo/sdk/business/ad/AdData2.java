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
}
