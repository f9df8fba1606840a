/*
 * Flattens an AdDetail message into a read-only cache entry. The three-argument constructor does
 * all the work. It copies each nullable wrapper field of the detail into a primitive or string
 * field, falling back to AdDetail or AdInfo4 defaults. It also turns the expiry into an absolute
 * millisecond timestamp, picks the material list and maps the display mode through toAdStyle.
 * After construction only adType and adToken can change, through protected setters for subclasses.
 * A null detail, like the no-argument constructor, leaves every field at its Java default or field
 * initializer.
 */
package com.ixtavio.mobad.model.cache;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.digest.MaterialHelper;
import com.ixtavio.mobad.b.message.AdDetail;
import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.model.data.InstantData;

import java.util.List;

public class AdData2 extends BaseAdModel {
    /**
     * Each key is computed once at class load as the MaterialHelper digest of a string from
     * StringLookup.
     */
    public static final String KEY_PRIMARY = MaterialHelper.digest(StringLookup.lookup("", ""));
    public static final String KEY_SECONDARY = MaterialHelper.digest(StringLookup.lookup("", ""));
    public static final String KEY_TERTIARY = MaterialHelper.digest(StringLookup.lookup("", ""));

    private AdDetail source;
    private int adType;
    private String adToken;
    private List<AdInfo4> materials;
    private long expireTime;
    private String landingUrl;
    private InstantData instantData;
    private int width;
    private int height;
    private int adStyle;
    private boolean clickable;

    /**
     * These initializers matter only when no detail is given, because the constructor overwrites
     * autoPlay, hasAdList and playMode whenever it has one.
     */
    private boolean autoPlay = true;
    private boolean hasAdList = false;
    private int playMode = 0;
    private int showTime;
    private int flags = 0;
    private int stateCode = 0;
    private String deepLink;
    private String appPkg;
    private String extra;
    private String extraInfo;
    private String extraData;
    private int reportCount;
    private int adCount;
    private int customInfo;
    private long createTime;
    private long validTime;
    private String strategy;
    private String trackInfo;
    private boolean persistent;
    private int policy;
    private int status;

    public AdData2() {
    }

    public AdData2(AdDetail adDetail) {
        // Delegates with no material list and a start time of 0, so materials come from the detail
        // and the expiry is derived from its delay.
        this(adDetail, null, 0);
    }

    public AdData2(AdDetail adDetail, List<AdInfo4> adInfoList, long startTime) {
        // A null detail returns early, so adToken stays null rather than the empty string the
        // normal path assigns.
        if (null == adDetail) {
            return;
        }
        // A missing type becomes -1 and a missing token becomes an empty string, so a non-null
        // detail never leaves either of them null here.
        adType = null != adDetail.adType ? adDetail.adType : -1;
        adToken = null != adDetail.adToken ? adDetail.adToken : "";
        // A positive start time is used as is; otherwise now + delay, or the detail's own start time
        if (startTime > 0) {
            expireTime = startTime;
        } else {
            // Example: with startTime 0 and an expireDelay of 30000, expireTime is now + 30000 ms.
            // A delay of 0 or less falls through to the detail's startTime, or to the current time
            // if that is missing.
            int expireDelay = adDetail.expireDelay != null ? adDetail.expireDelay : AdDetail.DEFAULT_EXPIRE_TIME;
            if (expireDelay > 0) {
                expireTime = System.currentTimeMillis() + expireDelay;
            } else {
                expireTime = adDetail.startTime != null ? adDetail.startTime : System.currentTimeMillis();
            }
        }
        width = adDetail.width;
        height = adDetail.height != null ? adDetail.height : AdDetail.DEFAULT_HEIGHT;
        // A supplied list replaces the detail's own materials and sets hasAdList. Either list is
        // stored by reference, not copied.
        if (adInfoList == null) {
            materials = adDetail.materials;
            hasAdList = false;
        } else {
            materials = adInfoList;
            hasAdList = true;
        }

        playMode = adDetail.playMode != null ? adDetail.playMode : AdDetail.DEFAULT_PLAY_MODE;
        landingUrl = null != adDetail.landingUrl ? adDetail.landingUrl : "";
        // instantData stays null when the detail has no name info.
        if (adDetail.nameInfo != null) {
            instantData = new InstantData(adDetail.nameInfo.key, adDetail.nameInfo.value);
        }

        // The mode is defaulted before mapping, and toAdStyle still guards against null in case
        // the default itself is null.
        AdDetail.DisplayMode displayMode = adDetail.displayMode != null ? adDetail.displayMode : AdDetail.DEFAULT_DISPLAY_MODE;
        clickable = adDetail.clickable != null ? adDetail.clickable : AdDetail.DEFAULT_CLICKABLE;
        adStyle = toAdStyle(displayMode);
        showTime = adDetail.showTime != null ? adDetail.showTime : AdDetail.DEFAULT_SHOW_TIME;
        // The auto-play default comes from AdInfo4, while the other defaults come from AdDetail.
        autoPlay = adDetail.autoPlay != null ? adDetail.autoPlay : AdInfo4.DEFAULT_AUTO_PLAY;

        // Keeps the original detail by reference, so getSource returns that same object.
        source = adDetail;
        flags = adDetail.flags != null ? adDetail.flags : AdDetail.DEFAULT_FLAGS;
        stateCode = adDetail.stateCode != null ? adDetail.stateCode : AdDetail.DEFAULT_STATE_CODE;
        deepLink = adDetail.deepLink;
        appPkg = adDetail.appPkg;
        extra = adDetail.extra;
    }

    // Maps the display mode to 1 or 2, anything else to 0
    private int toAdStyle(AdDetail.DisplayMode displayMode) {
        if (null != displayMode) {
            switch (displayMode) {
                case SINGLE:
                    return 1;
                case GROUP:
                    return 2;
                default:
                    break;
            }
        }

        return 0;
    }

    /**
     * Subclasses can replace the type and token after construction; no other field of this class
     * has a setter.
     */
    protected void setAdType(int adType) {
        this.adType = adType;
    }

    protected void setAdToken(String token) {
        this.adToken = token;
    }

    public boolean hasAdList() {
        return hasAdList;
    }

    public int getPlayMode() {
        return playMode;
    }

    public AdDetail getSource() {
        return source;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdToken() {
        return adToken;
    }

    public List<AdInfo4> getMaterials() {
        return materials;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public InstantData getInstantData() {
        return instantData;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Tests only the lowest bit: flags 5 (binary 101) gives true, and flags 4 (binary 100) gives
     * false.
     */
    public boolean isFlagged() {
        return (flags & 1) == 1;
    }

    /**
     * True only when the state code is exactly 1. The field starts at 0, so an entry built without
     * a detail reports false.
     */
    public boolean isStateReady() {
        return stateCode == 1;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public String getExtra() {
        return extra;
    }

    // A decoded response carries ads; a failed one (AdError2) carries its code and message
    public int getCode() {
        // Fixed at 0 with an empty message in this class; both methods are non-final and can be
        // overridden.
        return 0;
    }

    public String getMessage() {
        return "";
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getReportCount() {
        return reportCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getCustomInfo() {
        return customInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public int getPolicy() {
        return policy;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Joins labels from StringLookup with a subset of the fields. Several values are followed
        // by a quote character, and the string closes with a brace.
        return StringLookup.lookup("", "") + adType
                + StringLookup.lookup("", "") + adToken + '\''
                + StringLookup.lookup("", "") + width + '\''
                + StringLookup.lookup("", "") + materials
                + StringLookup.lookup("", "") + expireTime
                + StringLookup.lookup("", "") + landingUrl + '\''
                + StringLookup.lookup("", "") + instantData
                + StringLookup.lookup("", "") + height
                + StringLookup.lookup("", "") + adStyle + '\''
                + StringLookup.lookup("", "") + clickable + '\''
                + StringLookup.lookup("", "") + playMode + '\''
                + StringLookup.lookup("", "") + autoPlay + '\''
                + StringLookup.lookup("", "") + flags + '\''
                + StringLookup.lookup("", "") + stateCode + '\''
                + StringLookup.lookup("", "") + extra + '\''
                + '}';
    }
}
