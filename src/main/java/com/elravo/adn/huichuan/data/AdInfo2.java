/*
 * Represents one ad item from the server response: tracking url lists, the creative in AdContent,
 * the click AdAction, and a style. It also carries runtime-only state that is kept out of
 * serialization, such as the cache flag, the owning AdSlotConfig and a FeedVideoView. Its methods
 * are null-tolerant views over adContent and targetUrls, returning null, "", 0 or -1 when a piece
 * is missing. The rotation and multi-slide readiness checks also need slotRequest to be assigned,
 * and they return false until it is. The target url comes from the uc-link field only when it
 * qualifies, and otherwise from the first turl entry.
 */
package com.elravo.adn.huichuan.data;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.uclink.UcLinkChecker;
import com.elravo.adn.huichuan.view.feed.FeedVideoView;
import com.elravo.adn.huichuan.view.splash.SplashViewUtil;
import com.elravo.external.fastjson.annotation.JSONField;
import com.elravo.sdk.util.NumberUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInfo2 {

    @JSONField(name = "eurl")
    public String eventUrl;

    /**
     * Only the first entry is read here, by getTargetUrl and getLandingPageUrl.
     */
    @JSONField(name = "turl")
    public List<String> targetUrls;

    @JSONField(name = "furl")
    public String finalUrl;


    @JSONField(name = "ad_id")
    public String adId;

    @JSONField(name = "ad_is_effect")
    public String adIsEffect;

    @JSONField(name = "ad_content")
    public AdContent adContent;

    /**
     * Primitive ints, so a missing key leaves 0.
     */
    @JSONField(name = "ind1")
    public int indicator1;

    @JSONField(name = "ind2")
    public int indicator2;

    @JSONField(name = "ind3")
    public int indicator3;

    @JSONField(name = "wnurl")
    public String winNoticeUrl;

    @JSONField(name = "ad_source_type")
    public int adSourceType;

    @JSONField(name = "vurl")
    public List<String> viewUrls;

    @JSONField(name = "ad_action")
    public AdAction adAction;


    /**
     * Starts as an empty map so callers can add entries without a null check.
     */
    @NonNull
    public Map<String, String> extras = new HashMap<>();


    @JSONField(name = "style")
    public String style;

    @JSONField(name = "hc_vurl")
    public List<String> hcVideoUrls;

    @JSONField(name = "t_vurl")
    public List<String> tVideoUrls;

    @JSONField(name = "curl")
    public List<String> curls;

    @JSONField(name = "preload_type")
    public String preloadType;

    @JSONField(name = "scheme_feedback_url")
    public String schemeFeedbackUrl;

    /**
     * Defaults to true, so an ad is showable unless something clears this.
     */
    public boolean canShow = true;

    /**
     * Excluded from serialization, so a reloaded copy comes back with false.
     */
    @JSONField(serialize = false)
    public boolean isCached;//是否已缓存
    public boolean requested = false; //是否请求过素材

    @JSONField(name = "expired_time")
    public long expiredTime;

    //为当前广告启用UcLink
    public boolean ucLinkEnabled;

    /**
     * Runtime view reference, kept out of serialization.
     */
    @JSONField(serialize = false)
    public FeedVideoView feedAdView;

    @JSONField(name = "start_timestamp")
    public String startTimestamp;

    @JSONField(name = "end_timestamp")
    public String endTimestamp;

    // the uc-link click urls: the ad's JSON carries none
    @JSONField(serialize = false)
    public List<String> ucLinkUrls = new java.util.ArrayList<>();

    @JSONField(name = "video_play_url")
    public String videoPlayUrl;

    /**
     * True only when every link holds: the ad exists, ucLinkEnabled is set, content exists,
     * newOriginTargetUrl is non-empty, and UcLinkChecker accepts it. getTargetUrl relies on this
     * before reading adContent without its own null check.
     */
    public static boolean isEffectiveUcLinkAd(AdInfo2 adInfo) {
        if (adInfo != null && adInfo.ucLinkEnabled
                && adInfo.adContent != null
                && !TextUtils.isEmpty(adInfo.adContent.newOriginTargetUrl)) {
            return UcLinkChecker.isUcLink(adInfo.adContent.newOriginTargetUrl);
        }
        return false;
    }

    /**
     * Same test as isEffectiveUcLinkAd but without the ucLinkEnabled flag. It reports a uc-link
     * target even when the ad has not enabled it.
     */
    public static boolean hasUcLinkTarget(AdInfo2 adInfo2){
        if (adInfo2 != null
                && adInfo2.adContent != null
                && !TextUtils.isEmpty(adInfo2.adContent.newOriginTargetUrl)) {
            return UcLinkChecker.isUcLink(adInfo2.adContent.newOriginTargetUrl);
        }
        return false;
    }

    /**
     * Maps the canShake text to one of four styles, and returns null for any other text, including
     * null. MULTI_SLIDE_WITH_TURN is among the four, but isRotationShakeReady's switch has no case
     * for it and leaves it not ready.
     */
    @Nullable
    private SplashAdConstant.InteractionStyle getRotationType() {
        String type = getInteractionStyleValue();
        SplashAdConstant.InteractionStyle shakeType = null;
        if (SplashAdConstant.InteractionStyle.SHAKE_ROTATION_FALL.value.equals(type)) {
            shakeType = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_FALL;
        } else if (SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TURN.value.equals(type)) {
            shakeType = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TURN;
        } else if (SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST.value.equals(type)) {
            shakeType = SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST;
        } else if (SplashAdConstant.InteractionStyle.MULTI_SLIDE_WITH_TURN.value.equals(type)) {
            shakeType = SplashAdConstant.InteractionStyle.MULTI_SLIDE_WITH_TURN;
        }

        return shakeType;
    }

    /**
     * Must be assigned before isRotationShakeReady or isMultiSlideTurnReady can return true.
     */
    @JSONField(serialize = false)
    public AdSlotConfig slotRequest;

    /**
     * True when either topview or strategyType equals its looked-up string ignoring case. Both
     * comparisons are called on the looked-up string, so null fields simply compare false.
     */
    public boolean isTopView() {
        return adContent != null
                && (StringLookup.lookup("", "").equalsIgnoreCase(adContent.topview)
                || StringLookup.lookup("", "").equalsIgnoreCase(adContent.strategyType));
    }

    /**
     * Example: with a qualifying uc link, the result is newOriginTargetUrl. Without one, a turl
     * list of ["a","b"] gives "a". A null or empty list gives "", never null.
     */
    public String getTargetUrl() {
        if (isEffectiveUcLinkAd(this)){
            return adContent.newOriginTargetUrl;
        }
        if (targetUrls != null && targetUrls.size() > 0) {
            return targetUrls.get(0);
        }
        return "";
    }

    @Nullable
    public String getFloatImage() {
        return adContent != null ? adContent.floatImg : null;
    }


    /**
     * Five accepted style names, resolved once when the class loads.
     */
    @JSONField(serialize = false)
    private static final List<String> validStyles = Arrays.asList(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""));

    /**
     * Needs all three: a non-empty float image from adContent, a non-empty style, and a style
     * found in validStyles.
     */
    public boolean isPresetStyle() {
        return !StringUtil.isEmpty(getFloatImage()) && !TextUtils.isEmpty(style) && validStyles.contains(style);
    }

    /**
     * True for any of the four slide-unlock variants. A null style value matches none of them.
     */
    public boolean isSlideUnlockStyle() {
        String shakeType = getInteractionStyleValue();
        return SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL.value.equals(shakeType)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value.equals(shakeType)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL_LP.value.equals(shakeType)
                || SplashAdConstant.InteractionStyle.SLIDE_UNLOCK_VERTICAL_BUTTON.value.equals(shakeType);
    }

    /**
     * Checks run in order: no slot, an auto-closing slot, or a non-rotation style each give false
     * before the slot's extra params are consulted.
     */
    public boolean isRotationShakeReady() {
        if (slotRequest == null) {
            return false;
        }
        if (slotRequest.getAutoClose()) {
            return false;
        }
        if (getRotationType() == null) {
            return false;
        }

        boolean ready = false;
        // Each rotation style has its own switch: turn reads extra param 1, twist param 2 and fall
        // param 3. A style with no case leaves ready false.
        switch (getRotationType()) {
            case SHAKE_ROTATION_TURN:
                ready = SplashViewUtil.isEnabled(slotRequest.getExtraParam1());
                break;
            case SHAKE_ROTATION_TWIST:
                ready = SplashViewUtil.isEnabled(slotRequest.getExtraParam2());
                break;
            case SHAKE_ROTATION_FALL:
                ready = SplashViewUtil.isEnabled(slotRequest.getExtraParam3());
                break;
            default:
        }

        return ready;
    }

    /**
     * Gated like isRotationShakeReady, and shares extra param 1 with the turn rotation, so one
     * setting controls both.
     */
    public boolean isMultiSlideTurnReady() {
        if (slotRequest == null) {
            return false;
        }
        if (slotRequest.getAutoClose()) {
            return false;
        }
        String type = getInteractionStyleValue();
        if (!SplashAdConstant.InteractionStyle.MULTI_SLIDE_WITH_TURN.value.equals(type)) {
            return false;
        }

        return SplashViewUtil.isEnabled(slotRequest.getExtraParam1());

    }

    /**
     * 0 when the title is missing or empty, because getTitle maps empty text to null.
     */
    public int getTitleLength() {
        String title = getTitle();
        return title == null ? 0 : title.length();
    }


    /**
     * Matches actionType with TextUtils.equals, so a null actionType just gives false.
     */
    public boolean hasDownloadAction() {
        return adAction != null
                && TextUtils.equals(StringLookup.lookup("", ""), adAction.actionType);
    }


    /**
     * Same check as hasDownloadAction against a separately looked-up action type.
     */
    public boolean hasDownloadActionAlt() {
        return adAction != null
                && TextUtils.equals(StringLookup.lookup("", ""), adAction.actionType);
    }

    public boolean hasScheme() {
        return adContent != null && !TextUtils.isEmpty(adContent.scheme);
    }

    public boolean isLiveSupported() {
        if (adContent == null) {
            return false;
        }

        return StringLookup.lookup("", "").equals(adContent.supportLive);
    }

    /**
     * Exact match of incentiveType against a looked-up string; false when content is absent.
     */
    public boolean isIncentive() {
        return adContent != null && TextUtils.equals(StringLookup.lookup("", ""), adContent.incentiveType);
    }

    /**
     * This and the next url getters return null when adContent is absent, so callers skip the
     * tracking request.
     */
    public @Nullable
    String getDownloadStartUrl() {
        if (adContent != null) {
            return adContent.downloadStartMurl;
        }

        return null;
    }

    public @Nullable
    String getDownloadFinishUrl() {
        if (adContent != null) {
            return adContent.downloadFinishMurl;
        }

        return null;
    }

    public @Nullable
    String getAppCallSuccessUrl() {
        if (adContent != null) {
            return adContent.appcallSuccessMurl;
        }

        return null;
    }

    /** The ad's JSON carries no url for a failed app call or for the app's use time: none is sent for them. */
    public @Nullable
    String getAppErrorUrl() {
        return null;
    }

    public @Nullable
    String getAppUseTimeUrl() {
        return null;
    }

    public @Nullable
    String getDeeplinkBackupUrl() {
        if (adContent != null) {
            return adContent.deeplinkBackupUrl;
        }

        return null;
    }

    /**
     * -1 means no floor: it is returned when content or the text is missing. Otherwise NumberUtil
     * parses the text, for example "0.8" gives 0.8.
     */
    public double getAdnBidFloor() {
        if (adContent != null && StringUtil.isNotEmpty(adContent.adnBidFloor)) {
            return NumberUtil.parseDouble(adContent.adnBidFloor);
        }

        return -1;
    }

    /**
     * Falls back to the DEFAULT style only when adContent itself is absent. With content present,
     * canShake is returned exactly as received.
     */
    @NonNull
    public String getInteractionStyleValue() {
        if (adContent != null) {
            return adContent.canShake;
        } else {
            return SplashAdConstant.InteractionStyle.DEFAULT.value;
        }
    }

    /**
     * Unlike getTargetUrl, this ignores the uc-link url and returns null rather than "" when the
     * list is null or empty.
     */
    @Nullable
    public String getLandingPageUrl() {
        if (targetUrls == null || targetUrls.isEmpty()) {
            return null;
        }
        return targetUrls.get(0);
    }

    /**
     * Empty titles are folded into null, so callers test one case.
     */
    @Nullable
    public String getTitle() {
        if (adContent != null && !TextUtils.isEmpty(adContent.title)) {
            return adContent.title;
        }

        return null;
    }

    /**
     * Converts seconds to milliseconds, for example "30" gives 30000. Text NumberUtil cannot read
     * falls to the 0 fallback passed here, giving 0.
     */
    public int getVideoDuration() {
        if (adContent != null && adContent.video1Duration != null) {
            return NumberUtil.parseInt(adContent.video1Duration, 0) * 1000;//将秒单位转换成ms
        }

        return 0;
    }
}
