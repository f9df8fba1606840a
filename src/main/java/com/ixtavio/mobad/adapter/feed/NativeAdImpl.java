/*
 * Wraps one ad item from a response as an AdData2, reading display fields from the item's first
 * material and forwarding exposure and click reports to the adapter-package NativeAdImpl that acts
 * as its controller. Exposure and click validity are decided locally from elapsed time since
 * construction and two flags. An exposure is accepted once and only within the cache-valid window,
 * and a click is accepted only after an accepted exposure, once, within the show-valid window.
 * Rejected actions are still passed to the controller with the boolean argument false, and an
 * event with the code and its text is logged through the controller's ad callback. Once the
 * controller reports it is destroyed, reporting does nothing and token matching and support checks
 * return false.
 */
package com.ixtavio.mobad.adapter.feed;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.mobad.ad.event.AdData2;
import com.ixtavio.mobad.ad.event.MaterialFile;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.PrivacyInfo;

import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.AppPrivacyData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板广告数据抽象
 */

public class NativeAdImpl implements AdData2 {
    protected Context context;
    private com.ixtavio.mobad.adapter.NativeAdImpl controller;
    private AdItemData adItem;
    private MaterialData material;
    private List<MaterialFile> imageFiles = null;
    private List<MaterialFile> videoFiles = null;
    private PrivacyInfo privacyInfo;
    /**
     * Taken from the monotonic elapsedRealtime clock when the object is created. Both validity
     * windows are measured from this moment, not from exposure.
     */
    private long createTime = SystemClock.elapsedRealtime();
    /**
     * Set only by an accepted exposure; after that every further exposure is rejected and clicks
     * become possible.
     */
    private boolean hasExposed = false;
    private boolean hasClicked = false;
    /**
     * False until the first reportClick call finishes, whether or not that click was accepted. Its
     * value before each call is passed to showAdView.
     */
    private boolean clickReported = false;

    public NativeAdImpl(Context context, com.ixtavio.mobad.adapter.NativeAdImpl controller, AdItemData adItem) {
        this.context = context;
        this.controller = controller;
        this.adItem = adItem;
        // The first material is used for every field read from this object. Privacy info exists
        // only when the item carries app privacy data; otherwise getPrivacyInfo returns null.
        this.material = adItem.getMaterials().get(0);
        if (this.adItem.getAppPrivacyData() != null) {
            this.privacyInfo = new PrivacyInfoWrapper(this.adItem.getAppPrivacyData());
        }
    }

    @Override
    public String getTitle() {
        return material.getTitle();
    }

    /**
     * Synchronized with reportClick because both read and write the shared flags. An accepted
     * exposure marks the item shown before handling it, and monitor URLs are reported for accepted
     * and rejected exposures alike.
     */
    @Override
    public synchronized void reportExposure(View view) {
        if (controller.isDestroyed()) return;
        int timeoutCode = checkCacheTimeout();
        if (timeoutCode == 0) {
            controller.markShown(adItem);
            controller.handleExposure(view, adItem, true, null);
            hasExposed = true;
        } else {
            controller.handleExposure(view, adItem, false, null);
            controller.getAdCallback().logEventDetail(new PageInfo2(timeoutCode, getErrorText(timeoutCode)), this);
        }
        controller.reportMonitorUrls(adItem);
    }

    /**
     * Example: a click before any exposure gets 10202, and the first click after an accepted
     * exposure within the window is accepted and sets hasClicked. A second click then gets 10203.
     * The first call passes clickReported as false and every later call passes true.
     */
    @Override
    public synchronized void reportClick(View view) {
        if (controller.isDestroyed()) return;
        int timeoutCode = checkShowTimeout();
        if (timeoutCode == 0) {
            hasClicked = true;
            controller.showAdView(adItem, true, null,  ClickType.VIEW, view, clickReported);
        } else {
            controller.showAdView(adItem, false, null, ClickType.VIEW, view, clickReported);
            controller.getAdCallback().logEventDetail(new PageInfo2(timeoutCode, getErrorText(timeoutCode)), this);
        }
        if (!clickReported) {
            clickReported = true;
        }
    }

    /**
     * Compares the given token with the first material's token. An empty token, a destroyed
     * controller or an exception gives false.
     */
    @Override
    public boolean isTokenMatched(String token) {
        boolean matched = false;
        if (!controller.isDestroyed()) {
            try {
                if (!StringUtils2.isEmpty(token) && (adItem != null) && (material != null)) {
                    matched = token.equals(material.getToken());
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + material.getToken());
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (token == null ? StringLookup.lookup("", "") : token) + StringLookup.lookup("", "") + matched);
        return matched;
    }

    @Override
    public String getDescription() {
        return material.getDescription();
    }

    /**
     * Computed on the first call that finds files and cached afterwards. When no material has
     * image files the field stays null, null is returned and the scan repeats on the next call.
     * Null file entries are skipped.
     */
    @Override
    public List<MaterialFile> getImageFiles() {
        if (imageFiles == null) {
            List<MaterialData> materials = adItem.getMaterials();
            if ((materials != null) && (materials.size() > 0)) {
                for (MaterialData md : materials) {
                    if (md == null) continue;
                    List<MaterialFileData> fileDatas = md.getImageFiles();
                    if ((fileDatas == null) || (fileDatas.size() <= 0)) continue;
                    imageFiles = new ArrayList<>();
                    for (MaterialFileData fd : fileDatas) {
                        if (fd == null) continue;
                        MaterialFileWrapper mh = new MaterialFileWrapper(fd);
                        imageFiles.add(mh);
                    }
                }
            }

        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (imageFiles != null ? imageFiles.size() : StringLookup.lookup("", "")));
        return imageFiles;
    }

    /**
     * Built the same way as the image list, from each material's video files.
     */
    @Override
    public List<MaterialFile> getVideoFiles() {
        if (videoFiles == null) {
            List<MaterialData> materials = adItem.getMaterials();
            if ((materials != null) && (materials.size() > 0)) {
                for (MaterialData md : materials) {
                    if (md == null) continue;
                    List<MaterialFileData> fileDatas = md.getVideoFiles();
                    if ((fileDatas == null) || (fileDatas.size() <= 0)) continue;
                    videoFiles = new ArrayList<>();
                    for (MaterialFileData fd : fileDatas) {
                        if (fd == null) continue;
                        MaterialFileWrapper mh = new MaterialFileWrapper(fd);
                        videoFiles.add(mh);
                    }
                }
            }

        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (videoFiles != null ? videoFiles.size() : StringLookup.lookup("", "")));
        return videoFiles;
    }

    @Override
    public int getCreativeType() {
        // 将素材类型映射为广告类型
        int pageId = material.getCreativeType();
        // Example: creative type 3, 4, 5 or 34 gives 2, 20 or 21 gives 7, and any value without a
        // case gives 0.
        switch (pageId) {
            case 1:
            case 2:
                return 6;
            case 3:
            case 4:
            case 5:
                return 2;
            case 20:
            case 21:
                return 7;
            case 30:
            case 31:
                return 8;
            case 34:
                return 2;
            case 51:
                return 5;
            case 61:
                return 11;
            case 63:
                return 4;
            case 71:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public int getViewClickFlag() {
        return material.getViewClickFlag();
    }

    /**
     * A new wrapper around the item's logo file is made on each call, and the result is null when
     * the item has none.
     */
    @Override
    public MaterialFile getIconFile() {
        MaterialFileData materialFileData = adItem.getLogoFile();
        MaterialFile materialFile = null;
        if (materialFileData != null) {
            materialFile = new MaterialFileWrapper(materialFileData);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (materialFile != null ? materialFile : StringLookup.lookup("", "")));
        return materialFile;
    }

    /**
     * True only while no exposure has been accepted and the cache-valid window has not passed.
     */
    @Override
    public boolean isAdValid() {
        boolean result = checkCacheTimeout() == 0;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }

    @Override
    public String getAdId() {
        return adItem.getAdId();
    }

    @Override
    public String getActionText() {
        String actionText = ViewUtils.getActionText(context, adItem, false);
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + actionText);
        return actionText;
    }

    /**
     * Delegates to the controller's tryShowMaterial for the first material. The result is false
     * when the controller is destroyed, when the item or material is null, or on an exception.
     */
    @Override
    public boolean isSupported() {
        boolean supported = false;
        if (!controller.isDestroyed()) {
            try {
                if ((adItem != null) && (material != null)) {
                    supported = controller.tryShowMaterial(adItem, material);
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + supported);
        return supported;
    }

    @Override
    public PrivacyInfo getPrivacyInfo() {
        return privacyInfo;
    }

    /**
     * Read-only view of the item's app privacy data; each getter returns null if the wrapped data
     * is null.
     */
    private static class PrivacyInfoWrapper implements PrivacyInfo {
        private AppPrivacyData privacyData;

        public PrivacyInfoWrapper(AppPrivacyData privacyData) {
            this.privacyData = privacyData;
        }

        @Override
        public String getPrivacyUrl() {
            if (privacyData == null) return null;
            return privacyData.privacyUrl;
        }

        @Override
        public String getDeveloperName() {
            if (privacyData == null) return null;
            return privacyData.developerName;
        }

        @Override
        public String getPermissionUrl() {
            if (privacyData == null) return null;
            return privacyData.permissionUrl;
        }

        @Override
        public String getVersionName() {
            if (privacyData == null) return null;
            return privacyData.versionName;
        }

        @Override
        public String getAppName() {
            if (privacyData == null) return null;
            return privacyData.appName;
        }

        @Override
        public String getDescriptionUrl() {
            if (privacyData == null) return null;
            return privacyData.descriptionUrl;
        }
    }

    /**
     * Gives the text for the five codes the timeout checks can return, 10200 to 10204, and an
     * empty string for any other code, including 0.
     */
    private String getErrorText(int code) {
        String errorText = "";
        switch (code) {
            case 10200:
                errorText = StringLookup.lookup("", "");
                break;
            case 10201:
                errorText = StringLookup.lookup("", "");
                break;
            case 10202:
                errorText = StringLookup.lookup("", "");
                break;
            case 10203:
                errorText = StringLookup.lookup("", "");
                break;
            case 10204:
                errorText = StringLookup.lookup("", "");
                break;
            default:
                break;
        }
        return errorText;
    }

    /**
     * Checks run in order, so an earlier exposure wins over expiry. Example: with 30 cache-valid
     * minutes the limit is 1,800,000 ms, so 1,900,000 ms after creation and before any exposure
     * the result is 10201, while at any time after an accepted exposure it is 10200.
     */
    private int checkCacheTimeout() {
        long currentTime = SystemClock.elapsedRealtime();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + createTime + StringLookup.lookup("", "") + hasExposed + StringLookup.lookup("", "") + currentTime + StringLookup.lookup("", "") + adItem.getCacheValidMinutes());
        int result = 0;
        if (hasExposed) {
            result = 10200;
        } else if ((currentTime - createTime) > (adItem.getCacheValidMinutes() * 60 * 1000)) {
            result = 10201;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }

    /**
     * Order matters: no exposure gives 10202 even if time has run out, then a previous accepted
     * click gives 10203, then elapsed time since creation beyond the show-valid minutes gives
     * 10204; otherwise the result is 0.
     */
    private int checkShowTimeout() {
        long currentTime = SystemClock.elapsedRealtime();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + createTime + StringLookup.lookup("", "") + hasExposed + StringLookup.lookup("", "") + hasClicked + StringLookup.lookup("", "") + currentTime + StringLookup.lookup("", "") + adItem.getShowValidMinutes());
        int result = 0;
        if (!hasExposed) {
            result = 10202;
        } else if (hasClicked) {
            result = 10203;
        } else if ((currentTime - createTime) > (adItem.getShowValidMinutes() * 60 * 1000)) {
            result = 10204;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + result);
        return result;
    }
}
