/*
 * Holds one ad's creative content as fastjson fills it from the server's JSON, each annotated
 * field taking the key named in its @JSONField. Nearly every value arrives as text, including
 * sizes, durations, prices and flags, and other classes such as AdInfo2 parse those strings when
 * they need them. Two video fields hold nested JSON text. Their getters parse that text into
 * AdEmbedInfo on first request and keep the result in private fields, so later calls reuse it. The
 * opportunity fields become a price, with -1 when unreadable, and a yes/no check.
 */
package com.elravo.adn.huichuan.data;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.annotation.JSONField;

public class AdContent {

    /**
     * Nested JSON text, not a playable url: getAliyunVideoInfo parses it into AdEmbedInfo on
     * demand.
     */
    @JSONField(name = "1_video_aliyun")
    @Nullable
    public String video1Aliyun;

    /**
     * Filled only by getAliyunVideoInfo. It stays null while video1Aliyun has not parsed into an
     * object, and each later call then tries the parse again.
     */
    private AdEmbedInfo aliyunVideoInfo;

    @JSONField(name = "horizontal_img")
    public String horizontalImg;

    /**
     * Nested JSON text for the landscape video, parsed by getHorizontalVideoInfo into
     * horizontalVideoInfo.
     */
    @JSONField(name = "horizontal_video_aliyun")
    public String horizontalVideoAliyun;

    @JSONField(name = "horizontal_video_size")
    public String horizontalVideoSize;

    @JSONField(name = "horizontal_video_duration")
    public String horizontalVideoDuration;

    /**
     * Cache for getHorizontalVideoInfo; null until a parse of horizontalVideoAliyun yields an
     * object.
     */
    @Nullable
    private AdEmbedInfo horizontalVideoInfo;

    @JSONField(name = "site_id")
    public String siteId;

    @JSONField(name = "site_url")
    public String siteUrl;

    @JSONField(name = "origin_url")
    public String originUrl;
    @JSONField(name = "site_type")
    public String siteType;
    @JSONField(name = "source")
    public String source;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "style")
    public String style;
    @JSONField(name = "logo_url")
    public String logoUrl;
    @JSONField(name = "download_url")
    public String downloadUrl;
    @JSONField(name = "forbid_download_app")
    public String forbidDownloadApp;
    @JSONField(name = "img_1")
    public String img1;
    @JSONField(name = "img_1_t")
    public String img1T;
    @JSONField(name = "img_1_w")
    public String img1W;
    @JSONField(name = "img_1_h")
    public String img1H;
    @JSONField(name = "1_video")
    public String video1;
    /**
     * AdInfo2.getVideoDuration reads this as whole seconds and multiplies by 1000, so "15" gives
     * 15000 ms.
     */
    @JSONField(name = "1_video_duration")
    public String video1Duration;
    @JSONField(name = "1_video_size")
    public String video1Size;
    @JSONField(name = "show_time")
    public String showTime;
    @JSONField(name = "close_text")
    public String closeText;
    @JSONField(name = "version_name")
    public String versionName;
    @JSONField(name = "developer")
    public String developer;
    @JSONField(name = "app_name")
    public String appName;
    @JSONField(name = "package_key")
    public String packageKey;
    @JSONField(name = "package_name")
    public String packageName;
    @JSONField(name = "rating")
    public String rating;
    @JSONField(name = "rating_count")
    public String ratingCount;
    @JSONField(name = "tag_id")
    public String tagId;
    @JSONField(name = "tag_name")
    public String tagName;
    @JSONField(name = "category_id")
    public String categoryId;
    @JSONField(name = "category_name")
    public String categoryName;
    @JSONField(name = "app_logo")
    public String appLogo;
    @JSONField(name = "account_id")
    public String accountId;
    @JSONField(name = "channel_id")
    public String channelId;
    @JSONField(name = "1_video_mc")
    @Deprecated
    public String video1Mc;
    @JSONField(name = "dsp_bid_price")
    public String dspBidPrice;
    @JSONField(name = "click_zone")
    public String clickZone;
    @JSONField(name = "scheme")
    public String scheme;
    @JSONField(name = "publish_time")
    public String publishTime;
    @JSONField(name = "create_time")
    public String createTime;
    @JSONField(name = "privacy")
    public String privacy;
    @JSONField(name = "permission")
    public String permission;
    /**
     * AdInfo2.getInteractionStyleValue returns this raw text. It is matched against
     * SplashAdConstant.InteractionStyle values to choose slide-unlock, rotation or multi-slide
     * interactions.
     */
    @JSONField(name = "can_shake")
    public String canShake;
    @JSONField(name = "btn_label_1")
    public String btnLabel1; //备选标签1
    @JSONField(name = "btn_label_2")
    public String btnLabel2; //备选标签2
    @JSONField(name = "btn_label_3")
    public String btnLabel3; //备选标签3
    @JSONField(name = "target_url_2")
    public String targetUrl2;
    @JSONField(name = "target_url_3")
    public String targetUrl3;
    @JSONField(name = "curl_1")
    public String curl1;
    @JSONField(name = "curl_2")
    public String curl2;
    @JSONField(name = "curl_3")
    public String curl3;

    @JSONField(name = "function_desc")
    public String functionDesc;
    @JSONField(name = "update_time")
    public String updateTime;
    @JSONField(name = "download_type")
    public String downloadType;
    @JSONField(name = "app_type")
    public String appType;

    @JSONField(name = "img_2")
    public String img2;
    @JSONField(name = "img_3")
    public String img3;
    @JSONField(name = "bimg_1")
    public String bimg1; //大图
    @JSONField(name = "bimg_1_w")
    public String bimg1W; //大图宽
    @JSONField(name = "bimg_1_h")
    public String bimg1H; //大图高
    @JSONField(name = "bimg_1_t")
    public String bimg1T;

    @JSONField(name = "scheme_url_ad")
    public String schemeUrlAd;

    @Deprecated
    @JSONField(name = "description")
    public String description;

    /**
     * AdInfo2.isTopView accepts either this or topview, compared ignoring case.
     */
    @JSONField(name = "strategy_type")
    public String strategyType;

    @JSONField(name = "app_key")
    public String appKey;

    @JSONField(name = "app_source")
    public String appSource;

    @JSONField(name = "topview")
    public String topview;

    @JSONField(name = "need_preload")
    public String needPreload;

    @JSONField(name = "sub_title_text")
    public String subTitleText;

    @JSONField(name = "dsp_priority")
    public String dspPriority;

    @JSONField(name = "button_text")
    public String buttonText;

    @JSONField(name = "market_direct_url")
    public String marketDirectUrl;


    @JSONField(name = "button_interaction_type")
    public String buttonInteractionType;


    /**
     * Preferred by AdInfo2.getTargetUrl over the turl list, but only when the ad has ucLinkEnabled
     * and UcLinkChecker accepts this url.
     */
    @JSONField(name = "new_origin_target_url")
    public String newOriginTargetUrl;

    /**
     * Must be non-empty for AdInfo2.isPresetStyle to return true.
     */
    @JSONField(name = "float_img")
    public String floatImg;

    /**
     * Parsed into a double by AdInfo2.getAdnBidFloor, which returns -1 when this is null or empty.
     */
    @JSONField(name = "adn_bid_floor")
    public String adnBidFloor;

    @JSONField(name = "red_envelope_style")
    public String redEnvelopeStyle;

    @JSONField(name = "countdown_start_text")
    public String countdownStartText;

    @JSONField(name = "countdown_end_text")
    public String countdownEndText;

    @JSONField(name = "countdown_bg_color")
    public String countdownBgColor;

    @JSONField(name = "countdown_text_color")
    public String countdownTextColor;

    @JSONField(name = "countdown_start_time")
    public String countdownStartTime;

    @JSONField(name = "mini_app_id")
    public String miniAppId;

    @JSONField(name = "mini_app_path")
    public String miniAppPath;

    /**
     * Boxed Integer, so a response without this key leaves null rather than 0.
     */
    @JSONField(name = "hc_raise_up_type")
    public Integer hcRaiseUpType;

    @JSONField(name = "button_words")
    public String buttonWords;

    // 该广告是不是激励广告
    @JSONField(name = "incentive_type")
    public String incentiveType;

    @JSONField(name = "incentive")
    public String incentive;

    /**
     * AdInfo2.isLiveSupported requires an exact, case-sensitive match against a looked-up string.
     */
    @JSONField(name = "support_live")
    public String supportLive;

    @JSONField(name = "live_room_desc")
    public String liveRoomDesc;


    /**
     * 下载开始埋点
     */
    @JSONField(name = "download_start_murl")
    public String downloadStartMurl;

    /**
     * 下载完成埋点
     */
    @JSONField(name = "download_finish_murl")
    public String downloadFinishMurl;

    /**
     * 拉起成功埋点
     */
    @JSONField(name = "appcall_success_murl")
    public String appcallSuccessMurl;


    /**
     * scheme 唤端失败之后的备用链接
     */
    @JSONField(name = "deeplink_backup_url")
    public String deeplinkBackupUrl;


    @JSONField(name = "video_url")
    public String videoUrl;

    @JSONField(name = "anchor_id")
    public String anchorId;

    @JSONField(name = "live_poster_img")
    public String livePosterImg;

    @JSONField(name = "follow_btn_name")
    public String followBtnName;

    @JSONField(name = "follow_btn_desc")
    public String followBtnDesc;


    @JSONField(name = "btn_attached_label")
    public String btnAttachedLabel;

    @JSONField(name = "search_id")//搜索词id
    public String searchId;

    public String extraTag1;

    public String extraTag2;

    public String preferredName;

    public String defaultName;

    public String contentInfo;

    public String contentTag;


    /**
     * Parses lazily: the first call turns horizontalVideoAliyun into AdEmbedInfo and stores it,
     * and later calls return the stored object. A parse exception is printed and swallowed, so the
     * caller gets null and the parse is attempted again next time.
     */
    public AdEmbedInfo getHorizontalVideoInfo() {
        if (horizontalVideoInfo == null) {
            try {
                horizontalVideoInfo = JSON.parseObject(horizontalVideoAliyun, AdEmbedInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return horizontalVideoInfo;
    }

    /**
     * Same lazy parse and cache as getHorizontalVideoInfo, applied to video1Aliyun. A failed parse
     * returns null and is retried on the next call.
     */
    public AdEmbedInfo getAliyunVideoInfo() {
        if (aliyunVideoInfo == null) {
            try {
                aliyunVideoInfo = JSON.parseObject(video1Aliyun, AdEmbedInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aliyunVideoInfo;
    }


    /**
     * Non-empty and different from a looked-up marker string means isOpportunityAd is true.
     */
    @JSONField(name = "opportunity_gid")
    public String opportunityGid;

    /**
     * Price as text, read by getOpportunitySecondPrice.
     */
    @JSONField(name = "opportunity_cost")
    public String opportunityCost;


    /**
     * Returns the parsed opportunityCost, for example "12.5" gives 12.5. Null or empty text gives
     * -1, and text that Double.parseDouble rejects, such as "abc", is caught and also gives -1.
     * Callers therefore treat any negative result as no price.
     */
    public double getOpportunitySecondPrice() {
        String opportunityCost = this.opportunityCost;
        if (!TextUtils.isEmpty(opportunityCost)) {
            try {
                return Double.parseDouble(opportunityCost);
            } catch (Throwable e) {
                //ignore
            }
        }
        return -1;
    }

    /**
     * Requires both a non-empty opportunityGid and a value unequal to the looked-up string. A null
     * gid fails the first test, so equals is never reached with null.
     */
    public boolean isOpportunityAd() {
        return !TextUtils.isEmpty(opportunityGid) && !StringLookup.lookup("", "").equals(opportunityGid);
    }

}
