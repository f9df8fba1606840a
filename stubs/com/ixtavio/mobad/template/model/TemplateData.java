// Stand-in for the MobAd template engine's image-template material, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TemplateData {
    public final List<ImageInfo> images = new ArrayList<>();
    public final List<ImageInfo> imageList = images;
    public String title;
    public String titleText;
    public String subtitle;
    public String name;
    public ImageInfo imageInfo;
    public ImageInfo titleImage;
    public ImageInfo icon;
    public String iconText;
    public boolean showIcon;
    public boolean showLabel;
    public int index;
    public ImageInfo logoImage;
    public String logoText;
    public boolean showLogo;
    public String description;
    public String desc;
    public String brand;
    public String brandName;
    public ImageInfo logo;
    /** Seconds to count down (the template's show time). */
    public int countdown;
    public boolean showCloseButton;
    public ImageInfo cover;
    public String buttonText;
    public String actionText;
    public int position;
    public boolean hasLabel;
    public ImageInfo labelImage;
    public String labelText;
    public List<String> labels;
    public CountdownView2 countdownView;
    public MediaView mediaView;
    public AdExtra adExtra;
    public AdExtra extra;
    /** 1 plays with sound, 0 muted. */
    public int volumeMode;
    public String videoUrl;
    public Map<String, String> extraParams;
    public ImageInfo bannerButton;
    public ImageInfo videoButton;
    public ImageInfo imageButton;
    public ImageInfo countdownData;
    public ImageInfo footerIcon;
    public String targetUrl;
    public String imageUrl;
    public String coverUrl;
    public String appVersion;
    public String developer;
    public String privacyUrl;
    public String permissionUrl;
    public String appDescription;
    public String barTitle;
    public String barDesc;
    public String footerTitle;
    public String footerDesc;
    public String footerExtra;
    public String logoTitle;
    public String logoSubTitle;
    public String reportInfo;
    public int height;
    public int delayMillis;
    public int loopCount;
    public int imageCount;
    public int carouselMode;
    public int mediaExtra;
    public int mediaOptions;
    public int imageStyle;
    public int buttonStyle;
    public int interactionType;
    public int closeDelay;
    public int closeDuration;
    public int videoDuration;
    public String adLabel;
    public String iconUrl;
    public boolean showTitle;
    public ImageInfo endCard;
    public ImageInfo adLogo;
    public String extraInfo;
    public String complianceInfo;
    public String downloadInfo;
    public String brandInfo;
    public int buttonType;
    public int actionDuration;
    public int actionRepeat;
    public String actionData;
    public String actionTitle;
    public String actionDesc;
    public int labelMode;

    public TemplateData(TemplateBuilder builder) {
        if (builder.bannerButton != null) {
            images.add(builder.bannerButton);
        }
        images.addAll(builder.ctaList);
        imageInfo = images.isEmpty() ? null : images.get(0);
        title = builder.title;
        titleText = builder.title;
        subtitle = builder.subtitle;
        name = builder.brandName;
        iconText = builder.brandName;
        icon = builder.iconUrl != null ? new ImageInfo(builder.iconUrl) : null;
        showIcon = icon != null;
        description = builder.desc;
        desc = builder.desc;
        brand = builder.brandName;
        brandName = builder.brandName;
        countdown = builder.durationSeconds;
        cover = builder.coverButton;
        buttonText = builder.buttonText;
        actionText = builder.buttonText;
        labelText = builder.adTag;
        labels = builder.tagList;
        hasLabel = labelText != null;
        showLabel = hasLabel;
        logoText = labelText;
        showLogo = hasLabel;
        countdownView = builder.listener;
        mediaView = builder.sizeProvider;
        adExtra = builder.adCallback;
        extra = adExtra;
        volumeMode = builder.muted ? 0 : 1;
        videoUrl = builder.videoButton != null ? builder.videoButton.url : null;
        extraParams = builder.extraParams;
        bannerButton = builder.bannerButton;
        videoButton = builder.videoButton;
        iconUrl = builder.iconUrl;
        imageUrl = imageInfo != null ? imageInfo.url : null;
        coverUrl = cover != null ? cover.url : null;
        endCard = builder.endCard;
        ctaList = builder.ctaList;
        muted = builder.muted;
        width = builder.width;
        templateName = builder.templateName;
        templateId = builder.templateId;
        sessionId = builder.sessionId;
        layoutType = builder.layoutType;
        mainImage = builder.mainImage;
        startTime = builder.startTime == 0 ? null : String.valueOf(builder.startTime);
        endTime = builder.endTime == 0 ? null : String.valueOf(builder.endTime);
        shareList = builder.shareList;
    }

    public String templateName;
    public String templateId;
    public String sessionId;
    /** Nothing in the builder fills it. */
    public int actionType;
    public int layoutType;
    public String mainImage;
    /** The builder's time range (ms) as text; none when not set. */
    public String startTime;
    public String endTime;
    /** Nothing in the builder fills it. */
    public int mode;
    public int width;
    public List<ImageInfo> shareList;
    public List<ImageInfo> ctaList;
    public boolean muted;
}
