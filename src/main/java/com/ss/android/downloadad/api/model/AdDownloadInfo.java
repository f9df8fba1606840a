/*
 * Keeps one ad download's record: what it downloads, how it is tracked, and its download and
 * install state. The main constructor copies values from a DownloadModel, a DownloadEventConfig
 * and a DownloadController, stamps creation and update time, and picks up a task key only from an
 * AdDownloadModel. toJson writes the fields into a JSONObject, and fromJson reads them back into
 * an instance made by the private constructor, which sets the same defaults. The build methods and
 * the DownloadEvent getters turn the stored fields back into Ad* model, event-config and
 * controller objects through new builders on each call. Counters are bumped under the instance
 * lock, and three flags are public AtomicBooleans.
 */
package com.ss.android.downloadad.api.model;

import app.strings.StringLookup;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.utils.DownloadCompleteChecker;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadComponents;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements DownloadEvent, so a stored record can be passed where a live event is expected;
 * getDownloadModel, getDownloadEventConfig and getDownloadController build their results from
 * these fields through a new builder on every call.
 */
public class AdDownloadInfo implements DownloadEvent {

    // -----------------------------------广告字段
    private JSONObject extra;
    /**
     * Taken from model.getId() and persisted as a long, read back through
     * DownloadCompleteChecker.readLong.
     */
    private long adId;
    /**
     * Copied from the model's getExtraValue(); passed back unchanged to the model builder and
     * returned by getExtraValue().
     */
    private long extraValue;
    private String logExtra;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String openUrl;
    private String webUrl;
    /**
     * Model type copied from the model; serialized as an int and handed back to the model builder.
     */
    private int modelType;
    private String appName;
    private String appIcon;
    private String mimeType;
    /**
     * Set to System.currentTimeMillis() by the main constructor; after the private constructor it
     * stays 0 until setCreateTime receives a positive value.
     */
    private long createTime;
    /**
     * Both constructors default this to true, but the main one then overwrites it with
     * model.isAd(); fromJson also defaults it to true when the key is absent.
     */
    private boolean adFlag;


    // ------------------------------------下载字段
    private String savePath;
    /**
     * Only in memory: toJson doesn't write it, so a record restored by fromJson starts with false.
     */
    private boolean timeoutChecked;
    /**
     * Only in memory as well; written through setDownloadFinished and not included in toJson.
     */
    private boolean downloadFinished;
    /**
     * Persisted by toJson and restored through setFromCache, with a missing key read as false.
     */
    private boolean fromCache;

    // 各个状态
    public final AtomicBoolean startedFlag = new AtomicBoolean(false);
    /**
     * Same handling as startedFlag: atomic, public, and persisted as a plain boolean snapshot.
     */
    public final AtomicBoolean pausedFlag = new AtomicBoolean(false);
    /**
     * Only held in memory; toJson doesn't include it.
     */
    private boolean autoStart;
    private boolean downloadStarted;
    /**
     * Incremented under the instance lock by incrementClickCount; setClickCount writes it without
     * that lock. Persisted, and read back with an explicit default of 0.
     */
    private int clickInstallCount;

    /**
     * Held only in memory; not part of toJson.
     */
    private boolean secondaryDownload;
    /**
     * Held only in memory; not part of toJson.
     */
    private boolean retentionEnabled;
    /**
     * Persisted by toJson; fromJson reads it with optLong rather than readLong, so a missing key
     * gives 0.
     */
    private long lastResumeTime;
    /**
     * Persisted and restored the same way as lastResumeTime.
     */
    private long lastPauseTime;
    // Not serialized
    private transient boolean downloadingExtra;

    /**
     * Defaults to 1 in both constructors, but fromJson reads it with optInt and no default, so a
     * record without the key comes back as 0.
     */
    private int downloadStyle;

    /**
     * Written with putOpt; the autoboxed Boolean is never null, so the key is always present in
     * the output.
     */
    private boolean patchApplied;


    // ------------------------------------安装字段
    private boolean silentInstall;
    /**
     * Atomic install-finished flag, public so callers can flip it without locking; saved and
     * restored as a boolean snapshot.
     */
    public final AtomicBoolean installFinished = new AtomicBoolean(false);
    /**
     * Reset to false by both constructors; only setInstalled or fromJson change it.
     */
    private boolean installed;
    /**
     * Forced to false in the defaults and then replaced by model.shouldDownloadWithPatchApply() in
     * the main constructor; not passed to buildDownloadModel.
     */
    private boolean patchApply;
    /**
     * Persisted as an int; a missing key reads back as 0.
     */
    private int installInterceptType;
    /**
     * Written with putOpt and read with optLong, so a missing key restores 0.
     */
    private long interceptDuration;


    // ----------------------------------通知相关
    private boolean showNotification;


    // ------------------------------------页面引导字段
    private String clickButtonTag;
    private String refer;
    /**
     * Only set when the constructor's model is an AdDownloadModel; for any other DownloadModel it
     * stays null until setTaskKey2 or fromJson supplies it.
     */
    private String taskKey2;

    // -----------------------------------补充字段
    @AdBaseConstants.FunnelType
    private int funnelType;
    /**
     * Defaults to true, is overwritten from the controller in the main constructor, and fromJson
     * keeps true when the key is missing.
     */
    private boolean enableShowComplianceDialog2;
    /**
     * -1 by default in both constructors; not written by toJson, so a restored record always has
     * -1 unless setModelTimeout is called.
     */
    private long modelTimeout;

    // -----------------------------------下载事件配置
    private boolean enableV3Event;

    // -----------------------------------下载控制器
    private boolean enableBackDialog;

    /**
     * Copied from the controller and persisted, but not handed to the controller builder in
     * buildDownloadController.
     */
    private boolean autoDownloadOnCardShow;
    // -----------------------------------AdDownloadController
    /* 下载控制模型 */
    private int linkMode;
    /**
     * Copied from the controller; round-trips through JSON and is passed back to the controller
     * builder.
     */
    private int downloadMode;
    /**
     * Position supplied by the four-argument constructor (0 from the three-argument one) or
     * restored by fromJson.
     */
    private int position;
    /**
     * Stored in JSON as 1 or 0; fromJson reads it back with default 1, so a missing key counts as
     * enabled.
     */
    private boolean enableNewActivity;
    /**
     * Never copied from the controller: it keeps the default true unless setEnableNotification or
     * fromJson change it; persisted as 1 or 0.
     */
    private boolean enableNotification;

    /**
     * Protected, so subclasses read it directly; copied from the controller, persisted as 1 or 0
     * and passed to the controller builder.
     */
    protected boolean enableAM;
    /**
     * Same treatment as enableAM: controller value, 1/0 in JSON, default 1 on restore.
     */
    protected boolean enableAH;
    /**
     * Written only by setCanSplitDownload; not included in toJson or in any builder.
     */
    private boolean canSplitDownload;

    /**
     * Same as the four-argument constructor with position 0.
     */
    public AdDownloadInfo(DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController) {
        this(model, eventConfig, downloadController, 0);
    }

    /**
     * All three arguments are dereferenced with no null check, so passing null throws
     * NullPointerException. Defaults are set first, and model and controller values then replace
     * most of them; enableNotification is the only default that survives unchanged.
     */
    public AdDownloadInfo(DownloadModel model, DownloadEventConfig eventConfig, DownloadController downloadController, int position) {
        funnelType = 1;
        modelTimeout = -1L;
        this.downloadStyle = 1;
        adFlag = true;
        retryCount = 0;
        installed = false;
        patchApply = false;
        enableNewActivity = true;
        enableNotification = true;
        enableAH = true;
        enableAM = true;
        enableShowComplianceDialog2 = true;
        adId = model.getId();
        extraValue = model.getExtraValue();
        logExtra = model.getLogExtra();
        packageName = model.getPackageName();
        extra = model.getExtra();
        adFlag = model.isAd();
        versionCode = model.getVersionCode();
        versionName = model.getVersionName();
        downloadUrl = model.getDownloadUrl();
        // With no deep link, openUrl and webUrl stay null, and buildDownloadModel later wraps
        // those nulls in a new DeepLink.
        if (model.getDeepLink() != null) {
            openUrl = model.getDeepLink().getOpenUrl();
            webUrl = model.getDeepLink().getWebUrl();
        }
        modelType = model.getModelType();
        appName = model.getName();
        appIcon = model.getAppIcon();
        mimeType = model.getMimeType();
        clickButtonTag = eventConfig.getClickButtonTag();
        refer = eventConfig.getRefer();
        enableV3Event = eventConfig.isEnableV3Event();
        enableBackDialog = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        enableShowComplianceDialog2 = downloadController.enableShowComplianceDialog();
        autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        enableNewActivity = downloadController.enableNewActivity();
        enableAH = downloadController.enableAH();
        enableAM = downloadController.enableAM();
        this.position = position;
        // Both timestamps take the same value, so getUpdateTime and the persisted update time
        // equal the creation time until setUpdateTime is called.
        updateTime = createTime = System.currentTimeMillis();
        patchApply = model.shouldDownloadWithPatchApply();
        // The task key is only available on AdDownloadModel; for other model types taskKey2 is
        // left null.
        if (model instanceof AdDownloadModel) {
            taskKey2 = ((AdDownloadModel) model).getTaskKey();
        }

    }


    public int getDownloadStyle() {
        return this.downloadStyle;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Used only by fromJson. It sets the same defaults as the main constructor but copies nothing,
     * so createTime and updateTime start at 0.
     */
    private AdDownloadInfo() {
        funnelType = 1;
        modelTimeout = -1L;
        this.downloadStyle = 1;
        adFlag = true;
        retryCount = 0;
        installed = false;
        patchApply = false;
        enableNewActivity = true;
        enableNotification = true;
        enableAH = true;
        enableAM = true;
        enableShowComplianceDialog2 = true;
    }

    public String getVersionName() {
        return versionName;
    }

    // --------------------------状态变更
    private int downloadStatus;
    /**
     * Install state code, persisted alongside the download status and restored the same way.
     */
    private int installStatus;
    /* 重试次数 */
    private int retryCount;

    /* 管理一些状态的变化 */

    private String statusMessage;

    /**
     * Persisted through toJson and restored with DownloadCompleteChecker.readLong.
     */
    private long startTime;
    /**
     * Persisted and restored the same way as startTime.
     */
    private long endTime;


    /**
     * Synchronized on this instance so concurrent clicks don't lose increments; setClickCount and
     * getClickCount don't take this lock.
     */
    public synchronized void incrementClickCount() {
        this.clickInstallCount++;
    }

    public int getClickCount() {
        return clickInstallCount;
    }

    /**
     * Same locking as incrementClickCount; setRetryCount bypasses the lock and replaces the count
     * outright.
     */
    public synchronized void incrementRetryCount() {
        this.retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    // Falls back to the creation time when no update time is set
    public long getUpdateTime() {
        return updateTime == 0 ? createTime : updateTime;
    }

    /**
     * Any value is accepted; a 0 makes getUpdateTime and toJson fall back to createTime.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Declared here but initialized together with createTime in the main constructor.
     */
    private long updateTime;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getInstallInterceptType() {
        return installInterceptType;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public long getModelTimeout() {
        return modelTimeout;
    }

    public String getAppName() {
        return appName;
    }

    public long getInterceptDuration() {
        return interceptDuration;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isTimeoutChecked() {
        return timeoutChecked;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isRetentionEnabled() {
        return retentionEnabled;
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public long getLastPauseTime() {
        return lastPauseTime;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isPatchApply() {
        return patchApply;
    }

    public boolean isDownloadingExtra() {
        return downloadingExtra;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setClickCount(int clickInstallCount) {
        this.clickInstallCount = clickInstallCount;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public boolean isShowNotification2() {
        return showNotification;
    }

    public boolean isDownloadStarted() {
        return downloadStarted;
    }

    public boolean isSecondaryDownload() {
        return secondaryDownload;
    }

    public boolean hasPatchApplied() {
        return patchApplied;
    }

    public String getTaskKey2() {
        return this.taskKey2;
    }

    /**
     * Each field goes under a key returned by StringLookup.lookup. org.json's put with a null
     * value removes the key, so null strings such as openUrl or webUrl are left out of the output.
     * Atomic flags are stored as their current values.
     */
    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put(StringLookup.lookup("", ""), adId);
            res.put(StringLookup.lookup("", ""), this.extraValue);
            res.put(StringLookup.lookup("", ""), this.logExtra);
            res.put(StringLookup.lookup("", ""), this.downloadStyle);
            res.put(StringLookup.lookup("", ""), packageName);
            res.put(StringLookup.lookup("", ""), adFlag);
            res.put(StringLookup.lookup("", ""), createTime);
            res.put(StringLookup.lookup("", ""), extra);
            res.put(StringLookup.lookup("", ""), versionCode);
            res.put(StringLookup.lookup("", ""), versionName);
            res.put(StringLookup.lookup("", ""), this.position);
            res.put(StringLookup.lookup("", ""), this.enableV3Event);
            res.put(StringLookup.lookup("", ""), installInterceptType);
            res.put(StringLookup.lookup("", ""), clickButtonTag);
            res.put(StringLookup.lookup("", ""), refer);
            res.put(StringLookup.lookup("", ""), this.downloadUrl);
            res.put(StringLookup.lookup("", ""), this.enableBackDialog);
            res.put(StringLookup.lookup("", ""), this.startedFlag.get());
            res.put(StringLookup.lookup("", ""), this.installFinished.get());
            res.put(StringLookup.lookup("", ""), this.pausedFlag.get());
            res.put(StringLookup.lookup("", ""), this.installStatus);
            res.put(StringLookup.lookup("", ""), this.statusMessage);
            res.put(StringLookup.lookup("", ""), openUrl);
            res.put(StringLookup.lookup("", ""), this.linkMode);
            res.put(StringLookup.lookup("", ""), this.downloadMode);
            res.put(StringLookup.lookup("", ""), this.modelType);
            res.put(StringLookup.lookup("", ""), appName);
            res.put(StringLookup.lookup("", ""), this.appIcon);
            res.put(StringLookup.lookup("", ""), this.clickInstallCount);
            // Uses the same fallback as getUpdateTime. For example, updateTime 0 and createTime
            // 1700 stores 1700, so the saved update time is only 0 when createTime is 0 too.
            res.put(StringLookup.lookup("", ""), (this.updateTime == 0L ? this.createTime : this.updateTime));
            res.put(StringLookup.lookup("", ""), this.retryCount);
            res.put(StringLookup.lookup("", ""), this.startTime);
            res.put(StringLookup.lookup("", ""), this.endTime);
            res.put(StringLookup.lookup("", ""), this.downloadStatus);
            res.put(StringLookup.lookup("", ""), this.installed);
            res.put(StringLookup.lookup("", ""), this.mimeType);
            res.put(StringLookup.lookup("", ""), this.patchApply);
            res.put(StringLookup.lookup("", ""), this.savePath);
            res.put(StringLookup.lookup("", ""), this.lastResumeTime);
            res.put(StringLookup.lookup("", ""), this.lastPauseTime);
            res.put(StringLookup.lookup("", ""), this.fromCache);
            res.put(StringLookup.lookup("", ""), this.funnelType);
            res.put(StringLookup.lookup("", ""), this.webUrl);
            res.put(StringLookup.lookup("", ""), this.enableShowComplianceDialog2);
            res.put(StringLookup.lookup("", ""), this.autoDownloadOnCardShow);
            // The four feature flags are stored as 1 or 0 ints; fromJson turns them back into
            // booleans by comparing with 1.
            res.put(StringLookup.lookup("", ""), this.enableNewActivity ? 1 : 0);
            res.put(StringLookup.lookup("", ""), this.enableNotification ? 1 : 0);
            res.put(StringLookup.lookup("", ""), this.enableAH ? 1 : 0);
            res.put(StringLookup.lookup("", ""), this.enableAM ? 1 : 0);

            // The autoboxed value is never null, so putOpt writes it just as put would.
            res.putOpt(StringLookup.lookup("", ""), patchApplied);

            res.put(StringLookup.lookup("", ""), this.taskKey2);

            res.putOpt(StringLookup.lookup("", ""), interceptDuration);

        } catch (Exception e) {
            // A failure partway through is reported, and the object is still returned with every
            // key written before the failing put.
            DownloadComponents.getExceptionReporter().report(e, StringLookup.lookup("", ""));
        }
        return res;
    }

    /**
     * Rebuilds the model from the stored descriptive fields only; downloadStyle, position and
     * patchApply aren't set on the builder. A DeepLink is always created from openUrl and webUrl,
     * with null as its third argument, even when both URLs are null.
     */
    public AdDownloadModel buildDownloadModel() {
        AdDownloadModel.Builder builder =
                new AdDownloadModel.Builder().setAdId(this.adId)
                        .setExtraValue(this.extraValue)
                        .setLogExtra(this.logExtra)
                        .setPackageName(this.packageName)
                        .setExtra(this.extra)
                        .setIsAd(this.adFlag)
                        .setVersionCode(this.versionCode)
                        .setVersionName(this.versionName)
                        .setDownloadUrl(this.downloadUrl)
                        .setModelType(this.modelType)
                        .setMimeType(this.mimeType)
                        .setAppName(this.appName)
                        .setAppIcon(this.appIcon)
                        .setTaskKey(this.taskKey2)
                        .setDeepLink(new DeepLink(this.openUrl, this.webUrl, null));

        return builder.build();
    }

    /**
     * Carries only the click tag, refer and the v3 event switch back into an event config.
     */
    public AdDownloadEventConfig buildEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(this.clickButtonTag)
                .setRefer(this.refer)
                .setIsEnableV3Event(this.enableV3Event)
                .build();
    }

    /**
     * Only these six controller values reach the builder; autoDownloadOnCardShow and
     * enableNewActivity, though read in the constructor, aren't passed.
     */
    public AdDownloadController buildDownloadController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(this.enableBackDialog)
                .setLinkMode(this.linkMode)
                .setDownloadMode(this.downloadMode)
                .setEnableShowComplianceDialog(this.enableShowComplianceDialog2)
                .setEnableAH(this.enableAH)
                .setEnableAM(this.enableAM)
                .build();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setAdId2(long adId) {
        this.adId = adId;
    }

    public void setExtraValue2(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setLogExtra2(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setDownloadStyle(int downloadStyle) {
        this.downloadStyle = downloadStyle;
    }

    public void setPackageName2(String packageName) {
        this.packageName = packageName;
    }

    public void setAd(boolean ad) {
        this.adFlag = ad;
    }

    // Non-positive values are ignored
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    public void setExtra2(JSONObject extra) {
        this.extra = extra;
    }

    public void setVersionCode2(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName2(String versionName) {
        this.versionName = versionName;
    }

    public void setDownloadUrl2(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setModelType2(int modelType) {
        this.modelType = modelType;
    }

    public void setAppName2(String appName) {
        this.appName = appName;
    }

    public void setAppIcon2(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setMimeType2(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setClickButtonTag2(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    public void setRefer2(String refer) {
        this.refer = refer;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setLinkMode2(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setDownloadMode2(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public void setModelTimeout(long modelTimeout) {
        this.modelTimeout = modelTimeout;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    public void setShowNotification2(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setDownloadingExtra(boolean downloadingExtra) {
        this.downloadingExtra = downloadingExtra;
    }

    public void setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
    }

    public void setPatchApply(boolean patchApply) {
        this.patchApply = patchApply;
    }

    public void setInstallInterceptType(int installInterceptType) {
        this.installInterceptType = installInterceptType;
    }

    public void setInterceptDuration(long interceptDuration) {
        this.interceptDuration = interceptDuration;
    }

    public void setDownloadStarted(boolean downloadStarted) {
        this.downloadStarted = downloadStarted;
    }

    public void setSecondaryDownload(boolean secondaryDownload) {
        this.secondaryDownload = secondaryDownload;
    }

    public void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    public void setLastPauseTime(long lastPauseTime) {
        this.lastPauseTime = lastPauseTime;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public void setTimeoutChecked(boolean timeoutChecked) {
        this.timeoutChecked = timeoutChecked;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setRetentionEnabled(boolean retentionEnabled) {
        this.retentionEnabled = retentionEnabled;
    }

    public void setPatchApplied(boolean patchApplied) {
        this.patchApplied = patchApplied;
    }

    public void setTaskKey2(String taskKey) {
        this.taskKey2 = taskKey;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public void setEnableShowComplianceDialog2(boolean enableShowComplianceDialog2) {
        this.enableShowComplianceDialog2 = enableShowComplianceDialog2;
    }

    /**
     * Returns null for a null input. Every field is read with an opt-style getter, so missing keys
     * give defaults instead of errors: 0, false, or "" from optString, so a string that was left
     * out because it was null comes back as "". The exceptions are adFlag and the compliance flag
     * (true), funnelType (1) and the four int-coded flags (1).
     */
    public static AdDownloadInfo fromJson(JSONObject object) {
        if (object == null)
            return null;
        AdDownloadInfo info = new AdDownloadInfo();
        try {
            info.setAdId2(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setExtraValue2(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setLogExtra2(object.optString(StringLookup.lookup("", "")));
            info.setDownloadStyle(object.optInt(StringLookup.lookup("", "")));
            info.setPackageName2(object.optString(StringLookup.lookup("", "")));
            info.setAd(object.optBoolean(StringLookup.lookup("", ""), true));
            // Goes through setCreateTime, so a stored value of 0 or below leaves createTime at 0.
            info.setCreateTime(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setVersionCode2(object.optInt(StringLookup.lookup("", "")));
            info.setVersionName2(object.optString(StringLookup.lookup("", "")));
            info.setPosition(object.optInt(StringLookup.lookup("", "")));
            info.setEnableV3Event(object.optBoolean(StringLookup.lookup("", "")));
            info.setInstallInterceptType(object.optInt(StringLookup.lookup("", "")));
            info.setClickButtonTag2(object.optString(StringLookup.lookup("", "")));
            info.setRefer2(object.optString(StringLookup.lookup("", "")));
            info.setDownloadUrl2(object.optString(StringLookup.lookup("", "")));
            info.setEnableBackDialog(object.optBoolean(StringLookup.lookup("", "")));
            info.startedFlag.set(object.optBoolean(StringLookup.lookup("", "")));
            info.installFinished.set(object.optBoolean(StringLookup.lookup("", "")));
            info.pausedFlag.set(object.optBoolean(StringLookup.lookup("", "")));
            info.setInstallStatus(object.optInt(StringLookup.lookup("", "")));
            info.setStatusMessage(object.optString(StringLookup.lookup("", "")));
            info.setOpenUrl(object.optString(StringLookup.lookup("", "")));
            info.setLinkMode2(object.optInt(StringLookup.lookup("", "")));
            info.setDownloadMode2(object.optInt(StringLookup.lookup("", "")));
            info.setModelType2(object.optInt(StringLookup.lookup("", "")));
            info.setAppName2(object.optString(StringLookup.lookup("", "")));
            info.setAppIcon2(object.optString(StringLookup.lookup("", "")));
            info.setClickCount(object.optInt(StringLookup.lookup("", ""), 0));
            // toJson wrote the update time with the createTime fallback, so a record saved by
            // toJson normally gives a non-zero value here.
            info.setUpdateTime(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setRetryCount(object.optInt(StringLookup.lookup("", "")));
            info.setStartTime(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setEndTime(DownloadCompleteChecker.readLong(object, StringLookup.lookup("", "")));
            info.setDownloadStatus(object.optInt(StringLookup.lookup("", "")));
            info.setSavePath(object.optString(StringLookup.lookup("", "")));
            info.setLastPauseTime(object.optLong(StringLookup.lookup("", "")));
            info.setLastResumeTime(object.optLong(StringLookup.lookup("", "")));
            info.setInstalled(object.optBoolean(StringLookup.lookup("", "")));
            info.setMimeType2(object.optString(StringLookup.lookup("", "")));
            info.setPatchApply(object.optBoolean(StringLookup.lookup("", "")));
            info.setFromCache(object.optBoolean(StringLookup.lookup("", "")));
            info.setFunnelType(object.optInt(StringLookup.lookup("", ""), 1));
            info.setWebUrl(object.optString(StringLookup.lookup("", "")));
            info.setEnableShowComplianceDialog2(object.optBoolean(StringLookup.lookup("", ""), true));
            info.setAutoDownloadOnCardShow(object.optBoolean(StringLookup.lookup("", "")));
            // Only an exact 1 means true. For example, a stored 1 or a missing key gives true,
            // while 0 or 2 gives false.
            info.setEnableNewActivity((object.optInt(StringLookup.lookup("", ""), 1) == 1));
            info.setEnableNotification((object.optInt(StringLookup.lookup("", ""), 1) == 1));
            info.setEnableAH2((object.optInt(StringLookup.lookup("", ""), 1) == 1));
            info.setEnableAM2((object.optInt(StringLookup.lookup("", ""), 1) == 1));
            // optJSONObject returns null when the key is missing or holds a non-object, so extra
            // may end up null.
            info.setExtra2(object.optJSONObject(StringLookup.lookup("", "")));
            info.setPatchApplied(object.optBoolean(StringLookup.lookup("", "")));
            info.setTaskKey2(object.optString(StringLookup.lookup("", "")));
            info.setInterceptDuration(object.optLong(StringLookup.lookup("", "")));
        } catch (Exception e) {
            // On failure the partly filled instance is still returned, not null, so the fields
            // after the failing read keep their defaults.
            DownloadComponents.getExceptionReporter().report(e, StringLookup.lookup("", ""));
        }
        return info;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    public void setEnableAH2(boolean enableAH) {
        this.enableAH = enableAH;
    }

    public void setEnableAM2(boolean enableAM) {
        this.enableAM = enableAM;
    }

    public void setCanSplitDownload(boolean canSplitDownload) {
        this.canSplitDownload = canSplitDownload;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    // --------------------------------抽象方法
    @Override
    public DownloadModel getDownloadModel() {
        // Each call builds a new model from the current fields, so later setter calls show up in
        // the next result.
        return buildDownloadModel();
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        return buildEventConfig();
    }

    @Override
    public DownloadController getDownloadController() {
        return buildDownloadController();
    }

    @Override
    public long getAdId() {
        return adId;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getPackageName2() {
        return packageName;
    }

    @Override
    public List<String> getTrackUrls() {
        // Returns no track URLs; callers get null rather than an empty list.
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        // Returns null; this record keeps no params JSON.
        return null;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public JSONObject getSettingsJson() {
        // Returns null; no settings JSON is stored here.
        return null;
    }

    @Override
    public JSONObject getEventExtraJson() {
        // Returns null; no event extra JSON is stored here.
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public int getSceneType() {
        // Returns a fixed -1 regardless of the stored fields.
        return -1;
    }

    @Override
    public Object getCustomData() {
        // Returns null; no custom data is attached to a stored record.
        return null;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public int getFunnelType() {
        // Returns 1 unless the value was changed through setFunnelType or restored by fromJson.
        return funnelType;
    }

    @Override
    public String getDownloadUrl2() {
        return downloadUrl;
    }

    @Override
    public String getOpenUrl2() {
        // Null when the source model had no deep link; "" after fromJson if the key was absent.
        return openUrl;
    }

    @Override
    public boolean isAd2() {
        return adFlag;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    @Override
    public int getPosition() {
        // Comes from the four-argument constructor (0 through the three-argument one) or from
        // fromJson via setPosition.
        return position;
    }

}
