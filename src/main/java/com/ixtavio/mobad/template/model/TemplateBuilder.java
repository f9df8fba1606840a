/*
 * Collects the settings and materials for one ad template through chained setters, each of which
 * stores its arguments and returns the same builder. URL-plus-text setters build an ImageInfo with
 * or without text, and the URL-plus-md5 setters go through fileInfo to attach a checksum. Each
 * build method checks the one field its template needs and, if that field is present, passes the
 * whole builder to the template class's constructor, which reads these package-private fields.
 * Setters can run in any order, but they must all run before the build call that is meant to see
 * them.
 */
package com.ixtavio.mobad.template.model;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateBuilder implements TemplateDataSource {

    String subtitle;

    String templateId;


    int durationSeconds;


    int orientation;


    long startTime;


    long endTime;


    AdExtra adCallback;


    MediaView sizeProvider;


    CountdownView2 listener;


    String sessionId;


    String rawUrl;

    String title;


    String desc;


    String mainImage;


    /**
     * Call-to-action entries, kept in the order addCta was called; buildImageTemplate accepts the
     * builder when this list holds at least one entry, even if no banner URL was set.
     */
    List<ImageInfo> ctaList = new ArrayList<>();


    String adTag;


    String sourceUrl;


    String targetUrl;


    int width;


    int height;


    boolean autoPlay = false;

    boolean muted = false;

    int retryCount;

    /**
     * Timeout used when setTimeoutMillis is never called.
     */
    int timeoutMillis = 3000;

    int delayMillis = 0;


    int prefetchCount = 0;

    int layoutType;

    int extraType;


    String brandName;


    String buttonText;


    String iconUrl;

    /**
     * Keyed extras from putExtra; putting an existing key again overwrites the earlier value.
     */
    Map<String, String> extraParams = new HashMap<>();

    /**
     * Ordered pairs from addPair; unlike extraParams, a repeated key is kept as a separate entry.
     */
    List<Pair<String, String>> pairParams = new ArrayList<>();

    ImageInfo imageButton;

    ImageInfo videoButton;

    ImageInfo clickButton;

    ImageInfo bannerButton;

    ImageInfo coverButton;

    List<ImageInfo> shareList = new ArrayList<>();


    String version;


    List<String> tagList = new ArrayList<>();


    String actionUrl;

    /**
     * Starts from a looked-up string and is replaced only through setUserAgent.
     */
    String userAgent = StringLookup.lookup("", "");

    String pageUrl;

    String templateName;


    ImageInfo endCard;

    ImageInfo endCardFallback;

    ImageInfo closeIcon;

    // What the ad template builder hands the template
    String adLabel;
    String sourceName;
    String appName;
    String adId;
    int closeDelay;
    String downloadCount;
    String appSize;
    int clickArea;
    boolean twoInteraction;
    int sensorMode;
    int sensorType;
    int audioFlag;
    int hideClose;
    String floatTitle;
    String floatDescription;
    String floatActionText;
    String serviceExtra;
    ImageInfo logo;
    ImageInfo background;
    ImageInfo cover;
    ImageInfo icon;
    ImageInfo templateFile;
    ImageInfo floatIcon;
    int countdownMillis;
    int skipMillis;
    ImageInfo video;
    int videoPlayMode;
    int videoDuration;
    /**
     * Images from addImage in call order, each carrying the md5 passed with it.
     */
    List<ImageInfo> images = new ArrayList<>();
    List<ImageInfo> floatImages = new ArrayList<>();
    ImageInfo floatVideo;
    int floatVideoPlayMode;
    int floatVideoDuration;
    Map<String, String> sensorParams = new HashMap<>();
    Map<String, String> appInfo = new HashMap<>();

    public TemplateBuilder() {

    }


    public TemplateBuilder setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }


    public TemplateBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }


    public TemplateBuilder setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }


    public TemplateBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }


    public TemplateBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public TemplateBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }


    public TemplateBuilder setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }


    public TemplateBuilder setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
        return this;
    }

    public TemplateBuilder setDelay(int delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    public TemplateBuilder setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }


    public TemplateBuilder setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
        return this;
    }


    public TemplateBuilder setWidth(int width) {
        this.width = width;
        return this;
    }


    public TemplateBuilder setHeight(int height) {
        this.height = height;
        return this;
    }


    public TemplateBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }


    /**
     * Stores both bounds as given; nothing here checks that startTime comes before endTime.
     */
    public TemplateBuilder setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        return this;
    }


    public TemplateBuilder setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }


    /**
     * A null or empty text builds the entry from the URL alone. The URL is not checked, so an
     * empty URL still replaces any earlier image button. setVideoButton, setClickButton and
     * setCloseIcon follow the same rule.
     */
    public TemplateBuilder setImageButton(String url, String text) {
        if (TextUtils.isEmpty(text)) {
            this.imageButton = new ImageInfo(url);
        } else {
            this.imageButton = new ImageInfo(url, text);
        }
        return this;
    }


    public TemplateBuilder setVideoButton(String url, String text) {
        if (TextUtils.isEmpty(text)) {
            this.videoButton = new ImageInfo(url);
        } else {
            this.videoButton = new ImageInfo(url, text);
        }
        return this;
    }


    public TemplateBuilder setClickButton(String url, String text) {
        if (TextUtils.isEmpty(text)) {
            this.clickButton = new ImageInfo(url);
        } else {
            this.clickButton = new ImageInfo(url, text);
        }
        return this;
    }


    /**
     * Unlike setImageButton, an empty or null URL returns at once and keeps any banner set
     * earlier. buildImageTemplate looks at this URL first.
     */
    public TemplateBuilder setBannerButton(String url, String text) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (TextUtils.isEmpty(text)) {
            this.bannerButton = new ImageInfo(url);
        } else {
            this.bannerButton = new ImageInfo(url, text);
        }
        return this;
    }


    /**
     * Ignores an empty URL in the same way as setBannerButton; buildVideoTemplate returns null
     * unless this entry exists with a non-empty URL.
     */
    public TemplateBuilder setCoverButton(String url, String text) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (TextUtils.isEmpty(text)) {
            this.coverButton = new ImageInfo(url);
        } else {
            this.coverButton = new ImageInfo(url, text);
        }
        return this;
    }


    /**
     * Holds a single tag: each call overwrites adTag rather than adding to a collection.
     */
    public TemplateBuilder addTag(String tag) {
        this.adTag = tag;
        return this;
    }


    /**
     * Always appends, so two calls with the same URL leave two entries in ctaList.
     */
    public TemplateBuilder addCta(String url, String text) {
        ImageInfo ctaImg;
        if (TextUtils.isEmpty(text)) {
            ctaImg = new ImageInfo(url);
        } else {
            ctaImg = new ImageInfo(url, text);
        }
        this.ctaList.add(ctaImg);
        return this;
    }



    /**
     * Same text rule as addCta, but the entry goes to shareList instead.
     */
    public TemplateBuilder addShare(String url, String text) {
        ImageInfo ctaImg;
        if (TextUtils.isEmpty(text)) {
            ctaImg = new ImageInfo(url);
        } else {
            ctaImg = new ImageInfo(url, text);
        }
        this.shareList.add(ctaImg);
        return this;
    }


    /**
     * An empty or null key is skipped; a null value is still stored under a valid key.
     */
    public TemplateBuilder putExtra(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        this.extraParams.put(key, value);
        return this;
    }


    /**
     * Skips the pair if either the key or the value is empty or null, so every stored pair has
     * both parts filled.
     */
    public TemplateBuilder addPair(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        this.pairParams.add(new Pair<String, String>(key, value));
        return this;
    }


    public TemplateBuilder setCloseIcon(String url, String text) {
        if (TextUtils.isEmpty(text)) {
            this.closeIcon = new ImageInfo(url);
        } else {
            this.closeIcon = new ImageInfo(url, text);
        }
        return this;
    }


    public TemplateBuilder setMainImage(String mainImage) {
        this.mainImage = mainImage;
        return this;
    }


    /**
     * Besides the end card, this overwrites sourceUrl and targetUrl, which setRawUrl writes as
     * well. Whichever of the two runs last decides both values.
     */
    public TemplateBuilder setEndCard(String url, String text, String sourceUrl, String targetUrl) {
        if (TextUtils.isEmpty(text)) {
            this.endCard = new ImageInfo(url);
        } else {
            this.endCard = new ImageInfo(url, text);
        }
        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
        return this;
    }




    public TemplateBuilder setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }


    /**
     * rawUrl is the only field buildTemplate checks; if it is left empty, that build returns null.
     */
    public TemplateBuilder setRawUrl(String rawUrl, String sourceUrl, String targetUrl) {
        this.rawUrl = rawUrl;
        this.sourceUrl = sourceUrl;
        this.targetUrl = targetUrl;
        return this;
    }


    public TemplateBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }


    public TemplateBuilder setTitle(String title) {
        this.title = title;
        return this;
    }


    public TemplateBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }


    public TemplateBuilder setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public TemplateBuilder setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }


    public TemplateBuilder setSizeProvider(MediaView layout) {
        this.sizeProvider = layout;
        return this;
    }

    public TemplateBuilder setAdCallback(AdExtra callback) {
        this.adCallback = callback;
        return this;
    }

    public TemplateBuilder setListener(CountdownView2 listener) {
        this.listener = listener;
        return this;
    }

    public TemplateBuilder setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }


    public TemplateBuilder setAdLabel(String adLabel) {
        this.adLabel = adLabel;
        return this;
    }

    public TemplateBuilder setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public TemplateBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TemplateBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public TemplateBuilder setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
        return this;
    }

    public TemplateBuilder setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
        return this;
    }

    public TemplateBuilder setAppSize(String appSize) {
        this.appSize = appSize;
        return this;
    }

    public TemplateBuilder setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public TemplateBuilder setTwoInteraction(boolean twoInteraction) {
        this.twoInteraction = twoInteraction;
        return this;
    }

    public TemplateBuilder setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
        return this;
    }

    public TemplateBuilder setSensorType(int sensorType) {
        this.sensorType = sensorType;
        return this;
    }

    public TemplateBuilder setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
        return this;
    }

    public TemplateBuilder setHideClose(int hideClose) {
        this.hideClose = hideClose;
        return this;
    }

    public TemplateBuilder setFloatTitle(String floatTitle) {
        this.floatTitle = floatTitle;
        return this;
    }

    public TemplateBuilder setFloatDescription(String floatDescription) {
        this.floatDescription = floatDescription;
        return this;
    }

    public TemplateBuilder setFloatActionText(String floatActionText) {
        this.floatActionText = floatActionText;
        return this;
    }

    public TemplateBuilder setServiceExtra(String serviceExtra) {
        this.serviceExtra = serviceExtra;
        return this;
    }

    public TemplateBuilder setLogo(String url, String md5) {
        this.logo = fileInfo(url, md5);
        return this;
    }

    public TemplateBuilder setBackground(String url, String md5) {
        this.background = fileInfo(url, md5);
        return this;
    }

    public TemplateBuilder setCover(String url, String md5) {
        this.cover = fileInfo(url, md5);
        return this;
    }

    public TemplateBuilder setIcon(String url, String md5) {
        this.icon = fileInfo(url, md5);
        return this;
    }

    public TemplateBuilder setTemplateFile(String url, String md5) {
        this.templateFile = fileInfo(url, md5);
        return this;
    }

    public TemplateBuilder setFloatIcon(String url, String md5) {
        this.floatIcon = fileInfo(url, md5);
        return this;
    }

    /**
     * Both values are stored as given; nothing here relates skipMillis to countdownMillis.
     */
    public TemplateBuilder setCountdown(int countdownMillis, int skipMillis) {
        this.countdownMillis = countdownMillis;
        this.skipMillis = skipMillis;
        return this;
    }

    /**
     * Builds the entry from the URL alone, so video gets no md5. setFloatVideo goes through
     * fileInfo and does record one.
     */
    public TemplateBuilder setVideo(String url, int playMode, int duration) {
        this.video = new ImageInfo(url);
        this.videoPlayMode = playMode;
        this.videoDuration = duration;
        return this;
    }

    public TemplateBuilder setFloatVideo(String url, String md5, int playMode, int duration) {
        this.floatVideo = fileInfo(url, md5);
        this.floatVideoPlayMode = playMode;
        this.floatVideoDuration = duration;
        return this;
    }

    public TemplateBuilder addImage(String url, String md5) {
        this.images.add(fileInfo(url, md5));
        return this;
    }

    public TemplateBuilder addFloatImage(String url, String md5) {
        this.floatImages.add(fileInfo(url, md5));
        return this;
    }

    /**
     * Has no key check, unlike putExtra; a repeated key overwrites the earlier value. putAppInfo
     * works the same way on appInfo.
     */
    public TemplateBuilder putSensorParam(String key, String value) {
        this.sensorParams.put(key, value);
        return this;
    }

    public TemplateBuilder putAppInfo(String key, String value) {
        this.appInfo.put(key, value);
        return this;
    }

    /**
     * Helper for every URL-plus-md5 setter: creates an ImageInfo from the URL and then sets its
     * md5 field, which may be null.
     */
    private static ImageInfo fileInfo(String url, String md5) {
        ImageInfo info = new ImageInfo(url);
        info.md5 = md5;
        return info;
    }

    /**
     * Returns null when rawUrl is null or empty; otherwise the MaterialData2 is built from the
     * current state of this builder.
     */
    public MaterialData2 buildTemplate() {
        if (TextUtils.isEmpty(rawUrl)) {
            return null;
        }
        return new MaterialData2(this);
    }


    /**
     * Applies no precondition, so an ActionInfo is produced even from an empty builder.
     */
    public ActionInfo buildBannerTemplate() {
        return new ActionInfo(this);
    }


    /**
     * Requires a cover entry with a non-empty URL. Because setCoverButton ignores empty URLs, this
     * fails only when no setCoverButton call ever had a non-empty URL.
     */
    public TemplateData2 buildVideoTemplate() {
        if (coverButton == null || TextUtils.isEmpty(coverButton.url)) {
            return null;
        }
        return new TemplateData2(this);
    }


    /**
     * Requires actionUrl; a null or empty value gives null.
     */
    public ClickInfo buildActionTemplate() {
        if (TextUtils.isEmpty(actionUrl)) {
            return null;
        }
        return new ClickInfo(this);
    }


    /**
     * The data source answers with the image template, so it returns null under the same
     * conditions as buildImageTemplate.
     */
    @Override
    public TemplateData getData() {
        return buildImageTemplate();
    }

    /**
     * Accepts the builder if either the banner URL is set or ctaList has an entry. For example,
     * with no banner and one addCta call the inner size check sees 1 and a TemplateData is built.
     * With no banner and no CTA it returns null.
     */
    public TemplateData buildImageTemplate() {
        if (bannerButton == null
                || TextUtils.isEmpty(bannerButton.url)) {
            if (ctaList == null || ctaList.size() <= 0) {
                return null;
            }
        }
        return new TemplateData(this);
    }

    // What the video ad view hands its templates: whether the video plays on after a feedback, the view's state and
    // its text, and whether the skip shows
    boolean keepPlaying;
    /**
     * Numeric state, set through setState(int); stateText is a separate field set by the String
     * overload.
     */
    int state;
    String stateText;
    int skipMode;

    public TemplateBuilder setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
        return this;
    }

    /**
     * Two overloads share this name: the int form sets state, and the String form sets stateText.
     * Neither overload touches the other's field.
     */
    public TemplateBuilder setState(int state) {
        this.state = state;
        return this;
    }

    public TemplateBuilder setState(String stateText) {
        this.stateText = stateText;
        return this;
    }

    /**
     * Stored as given; this class does not read it.
     */
    public TemplateBuilder setSkipMode(int skipMode) {
        this.skipMode = skipMode;
        return this;
    }
}
