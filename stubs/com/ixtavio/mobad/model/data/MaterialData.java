// Stand-in for the MobAd SDK's ad material: its texts, target package, interaction and which parts take clicks
// (the ad response parser that fills it is still out of the build).
package com.ixtavio.mobad.model.data;

import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class MaterialData {
    /** The material's page data address and the pages it names (as WebPreloader.preload takes them; the message
     *  carries none in this build). */
    public String url;
    public List<String> md5;
    private InteractiveData interactiveData;
    /** What the response parser (still out of the build) fills: texts, counts, files and the template's settings. */
    public String brandName;
    private String title;
    private String description;
    private int countdown;
    private int skipSeconds;
    private long downloadCount;
    private long appSize;
    private int audioMode;
    private List<MaterialFileData> videoFiles;
    private List<MaterialFileData> imageFiles;
    private List<MaterialFileData> templateFiles;
    private int videoDuration;
    private int format;
    private String extra;
    private String grade;
    private boolean twoInteraction;
    private String buttonText;
    private String packageName;
    private int interactionType;
    private int titleClickFlag;
    private int descClickFlag;
    private int imageClickFlag;
    private int iconClickFlag;
    private int buttonClickFlag;
    private int viewClickFlag;
    private int textClickFlag;
    private int videoClickFlag;
    private String materialId;
    private String statisticUrl;
    private String creativeId;
    private String templateId;
    private List<MaterialFileData> screenShots;
    private List<MaterialFileData> icons;
    private List<MaterialFileData> dynamicImgs;
    private List<MaterialFileData> bgPics;
    private FloatLayerData floatLayerData;

    /** A material of an ad response: what its message carries (id, package, interaction) and its resolved files. */
    public MaterialData(AdInfo2 info, List<MaterialFileData> screenShots, List<MaterialFileData> icons,
            List<MaterialFileData> dynamicImgs, List<MaterialFileData> bgPics, FloatLayerData floatLayerData) {
        this.materialId = info.materialId;
        this.packageName = info.packageName;
        this.interactionType = info.interactionType != null ? info.interactionType.getValue() : 0;
        this.creativeType = info.creativeType != null ? info.creativeType.getValue() : 0;
        this.screenShots = screenShots;
        this.icons = icons;
        this.dynamicImgs = dynamicImgs;
        this.bgPics = bgPics;
        this.floatLayerData = floatLayerData;
        if (info.interactiveFiles != null && !info.interactiveFiles.isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (KeyValue file : info.interactiveFiles) {
                if (file != null && file.key != null) {
                    urls.add(file.key);
                }
            }
            this.interactiveData = new InteractiveData(urls);
        }
    }

    public List<MaterialFileData> getIconFiles() {
        return icons;
    }

    public FloatLayerData getFloatLayerData() {
        return floatLayerData;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getSkipSeconds() {
        return skipSeconds;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public long getAppSize() {
        return appSize;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public List<MaterialFileData> getVideoFiles() {
        return videoFiles;
    }

    public List<MaterialFileData> getImageFiles() {
        return imageFiles;
    }

    public List<MaterialFileData> getTemplateFiles() {
        return templateFiles;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getFormat() {
        return format;
    }

    public String getExtra() {
        return extra;
    }

    public String getGrade() {
        return grade;
    }

    public boolean isTwoInteraction() {
        return twoInteraction;
    }

    // Under the names cmn/func/util/g reads them (its first file list, the link it opens, the kinds it checks)
    private List<MaterialFileData> fileList;
    private String link;
    private int kindD;
    private int kindH;
    private int kindI;
    private int kindJ;
    private int kindT;
    private int kindU;

    public List<MaterialFileData> E() {
        return fileList;
    }

    public String r() {
        return link;
    }

    public int d() {
        return kindD;
    }

    public int H() {
        return kindH;
    }

    public int I() {
        return kindI;
    }

    public int J() {
        return kindJ;
    }

    public int T() {
        return kindT;
    }

    public int U() {
        return kindU;
    }

    public InteractiveData getInteractiveData() {
        return interactiveData;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getTitleClickFlag() {
        return titleClickFlag;
    }

    public int getDescClickFlag() {
        return descClickFlag;
    }

    public int getImageClickFlag() {
        return imageClickFlag;
    }

    public int getIconClickFlag() {
        return iconClickFlag;
    }

    public int getButtonClickFlag() {
        return buttonClickFlag;
    }

    public int getViewClickFlag() {
        return viewClickFlag;
    }

    public int getTextClickFlag() {
        return textClickFlag;
    }

    public int getVideoClickFlag() {
        return videoClickFlag;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getStatisticUrl() {
        return statisticUrl;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getTemplateId() {
        return templateId;
    }

    // The material's tracking urls by event (click, view click, exposure, end, the three play stages); the parser that
    // would fill them is out of the build, so a material has none.
    private List<String> clickUrls;
    private List<String> viewClickUrls;
    private List<String> exposeUrls;
    private List<String> endUrls;
    private List<String> stageOneUrls;
    private List<String> stageTwoUrls;
    private List<String> stageThreeUrls;

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public List<String> getViewClickUrls() {
        return viewClickUrls;
    }

    public List<String> getExposeUrls() {
        return exposeUrls;
    }

    public List<String> getEndUrls() {
        return endUrls;
    }

    public List<String> getStageOneUrls() {
        return stageOneUrls;
    }

    public List<String> getStageTwoUrls() {
        return stageTwoUrls;
    }

    public List<String> getStageThreeUrls() {
        return stageThreeUrls;
    }

    // The third-party monitor urls of the material (sent with MonitorReporter); none without the parser.
    private List<String> monitorUrls;

    public List<String> getMonitorUrls() {
        return monitorUrls;
    }

    // The material's ad type; no parser fills it.
    private int adType;

    public int getAdType() {
        return adType;
    }

    // The material's creative type (from the response) and its source; the token a host's request names it by, the
    // minutes between two reports of its app, and whether it is switched off: no parser fills these.
    private int creativeType;
    private int source;
    private String token;
    private int intervalMinutes;
    private boolean disabled;

    public int getCreativeType() {
        return creativeType;
    }

    public int getSource() {
        return source;
    }

    public String getToken() {
        return token;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public boolean isEnabled() {
        return !disabled;
    }

    // the kind of the video's end card (VideoPlayerFactory's player types); no material sets it
    private int endCardType;

    public int getEndCardType() {
        return endCardType;
    }

    // whether the feedback (dislike) choice shows as made when the ad first shows; nothing sets it
    private boolean dislikeSelected;

    public boolean isDislikeSelected() {
        return dislikeSelected;
    }

    // what a video ad does when its video ends (0 open its link and close, 1 show the template over it, 2 stay, any
    // other close); no parser fills it
    private int endPageType;

    public int getEndPageType() {
        return endPageType;
    }
}
