/*
 * Exposes one loaded ad item as NativeAdData. Simple getters read the item and its first material,
 * while view binding, click registration, the interaction listener and feedback go to a
 * NativeAdPresenter built in the constructor. Image and icon file lists are gathered lazily from
 * every material and cached once they are non-null. Three bits of the SDK config flags, read on
 * each call, decide which options are allowed and are passed to the presenter when rendering.
 * destroy releases the presenter and drops it, after which every presenter-backed method silently
 * does nothing.
 */
package com.ixtavio.mobad.adapter.feed;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.event.AdListener;
import com.ixtavio.mobad.ad.event.AppPrivacyInfo;
import com.ixtavio.mobad.ad.event.ClickListener;
import com.ixtavio.mobad.ad.event.ConfigParams;
import com.ixtavio.mobad.ad.event.InteractionListener;
import com.ixtavio.mobad.ad.event.MaterialFile;
import com.ixtavio.mobad.ad.event.NativeAdData;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.cache.MobAdManager2;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.ViewUtils;
import com.ixtavio.mobad.cmn.func.util.g;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.AppPrivacyData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends AdInteraction.Base implements NativeAdData {

    private AdItemData adItem;
    private MaterialData material;
    private List<MaterialFile> materialFiles = null;
    private List<MaterialFile> extraMaterialFiles = null;
    private AdSession sdkContext;
    private AdEventHandler adHandler;
    private NativeAdPresenter nativeAdHandler;
    private AppPrivacyInfo privacyInfo;
    /**
     * Creation time on the monotonic elapsed-realtime clock, so isNotExpired is unaffected by
     * wall-clock changes.
     */
    private final long createTime = SystemClock.elapsedRealtime();
    private String sourceTag;

    public NativeAdWrapper(AdEventHandler adEventHandler, AdItemData adItemData, AdSession sdkContext, String adPageInlet, ComplianceDispatcher complianceDispatcher, String source) {
        this.adHandler = adEventHandler;
        this.adItem = adItemData;
        // Keeps the session returned by getSession, while the presenter below receives the session
        // object that was passed in.
        this.sdkContext = sdkContext.getSession();
        // Precondition: the item has at least one material, because an empty list makes get(0)
        // throw IndexOutOfBoundsException. This first material backs the title, description,
        // duration and template type.
        this.material = adItemData.getMaterialDataList().get(0);
        nativeAdHandler = new NativeAdPresenter(sdkContext, adEventHandler, adItemData, adPageInlet, complianceDispatcher);
        // Privacy info is created only when the item carries privacy data; otherwise
        // getPrivacyInfo returns null.
        if (null != adItem.getAppPrivacyData()) {
            privacyInfo = new PrivacyInfoAdapter(adItem.getAppPrivacyData());
        }
        sourceTag = source;
    }

    /**
     * Maps the first material's creative type to the value returned by getTemplateType. Several
     * creative types share a result, for example 3, 4, 5 and 34 all give 2, and any unlisted type
     * gives 0.
     */
    private int convertMaterialType() {
        switch (material.getCreativeType()) {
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
            case 50:
                return 15;
            case 51:
                return 5;
            case 60:
                return 13;
            case 61:
                return 11;
            case 63:
                return 16;
            case 71:
                return 3;
            case 80:
            case 81:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Each helper tests one bit of the SDK config flags on every call, so a config change takes
     * effect at once. Example: flags 12 has bits 4 and 8 set, so isFlagFourUnset and
     * isFlagEightUnset return false and isFlagSixteenUnset returns true.
     */
    private boolean isFlagFourUnset() {
        return (MobAdManager2.getSdkConfig().getFlags() & 4) == 0;
    }

    private boolean isFlagEightUnset() {
        return (MobAdManager2.getSdkConfig().getFlags() & 8) == 0;
    }

    private boolean isFlagSixteenUnset() {
        return (MobAdManager2.getSdkConfig().getFlags() & 16) == 0;
    }

    @Override
    public String getTitle() {
        return material.getTitle();
    }

    @Override
    public void attachToLayout(Context context, FrameLayout adContainer, AdListener nativeAdListener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adContainer + StringLookup.lookup("", "") + nativeAdListener);
        // Binding goes to the presenter only while it has not been destroyed; the context argument
        // is not used here.
        if (null != nativeAdHandler) {
            nativeAdHandler.bindAdView(adContainer, nativeAdListener);
        }
    }

    @Override
    public void registerViews(Context context, FrameLayout flMediaParent, ConfigParams configParams, List<View> clickViews, List<View> clickOptions) {
        if (null != nativeAdHandler) {
            // The three flag-unset results are computed at call time and passed in bit order 4, 8,
            // 16.
            nativeAdHandler.renderTemplateView(context, flMediaParent, configParams, clickViews, clickOptions, isFlagFourUnset(), isFlagEightUnset(), isFlagSixteenUnset());
        }
    }

    @Override
    public void registerClickViews(Context context, List<View> clickViews, ClickListener.Callback appPrivacyListener, List<View> uninstallOptions, ClickListener.Callback uninstallListener) {
        // After destroy, click views are not registered.
        if (null == nativeAdHandler) {
            return;
        }
        nativeAdHandler.bindComplianceViews(context,clickViews,appPrivacyListener,uninstallOptions,uninstallListener);
    }

    @Override
    public void registerAllClickViews(Context context, List<View> clickViews, ClickListener.Callback appPrivacyListener, List<View> uninstallOptions, ClickListener.Callback uninstallListener, List<View> ctaViews, ClickListener.Callback ctaListener) {
        if (null == nativeAdHandler) {
            return;
        }
        // Same as registerClickViews, plus the CTA views and their callback.
        nativeAdHandler.bindAllComplianceViews(context,clickViews,appPrivacyListener,uninstallOptions,uninstallListener, ctaViews,ctaListener);
    }

    @Override
    public void setInteractionListener(InteractionListener adInteraction) {
        if (null != nativeAdHandler) {
            nativeAdHandler.setInteractionListener(adInteraction);
        }
    }

    @Override
    public boolean isOptionAllowed(String optionName) {
        // Each of the three looked-up option names maps to one flag bit and is allowed only when
        // that bit is set. Any other name is allowed. optionName must not be null, since equals is
        // called on it.
        if (optionName.equals(StringLookup.lookup("", ""))) {
            return !isFlagEightUnset();
        }
        if (optionName.equals(StringLookup.lookup("", ""))) {
            return !isFlagSixteenUnset();
        }
        if (optionName.equals(StringLookup.lookup("", ""))) {
            return !isFlagFourUnset();
        }
        return true;
    }

    @Override
    public String getDescription() {
        return material.getDescription();
    }

    @Override
    public List<MaterialFile> getMaterialFiles() {
        // Built on the first call that finds any image file and cached after that. When no
        // material has image files the field stays null, so the scan reruns on each call and
        // returns null rather than an empty list. Example: materials with two and one image files
        // give three wrappers, in material order.
        if (null == materialFiles) {
            List<MaterialData> imageList = adItem.getMaterialDataList();
            if (null != imageList && imageList.size() > 0) {
                for (MaterialData materialData : imageList) {
                    if (null != materialData) {
                        List<MaterialFileData> imageFileDataList = materialData.getImageFiles();
                        if (null != imageFileDataList && imageFileDataList.size() > 0) {
                            // The list is created only when the first non-empty image file list is
                            // found.
                            if (null == materialFiles) {
                                materialFiles = new ArrayList<>();
                            }
                            for (MaterialFileData imageFileData : imageFileDataList) {
                                if (null != imageFileData) {
                                    MaterialFile imageFile = new MaterialFileWrapper(imageFileData);
                                    materialFiles.add(imageFile);
                                }
                            }
                        }
                    }
                }
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (null == materialFiles ? StringLookup.lookup("", "") : materialFiles.size()));
        return materialFiles;
    }

    @Override
    public void notifyFeedback(int flag) {
        if (null != nativeAdHandler) {
            // The feedback flag is forwarded as the presenter's position.
            nativeAdHandler.setPosition(flag);
        }
    }

    @Override
    public List<MaterialFile> getExtraMaterialFiles() {
        // Like getMaterialFiles, but collects icon files and skips every material whose creative
        // type is 60. The same caching and null-instead-of-empty rules apply.
        if (null == extraMaterialFiles) {
            List<MaterialData> imageList = adItem.getMaterialDataList();
            if (null != imageList && imageList.size() > 0) {
                for (MaterialData materialData : imageList) {
                    if (null != materialData) {
                        int type = materialData.getCreativeType();
                        if (type != 60) {
                            List<MaterialFileData> imageFileDataList = materialData.getIconFiles();
                            if (null != imageFileDataList && imageFileDataList.size() > 0) {
                                if (null == extraMaterialFiles) {
                                    extraMaterialFiles = new ArrayList<>();
                                }
                                for (MaterialFileData imageFileData : imageFileDataList) {
                                    if (null != imageFileData) {
                                        MaterialFile imageFile = new MaterialFileWrapper(imageFileData);
                                        extraMaterialFiles.add(imageFile);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (null == extraMaterialFiles ? StringLookup.lookup("", "") : extraMaterialFiles.size()));
        return extraMaterialFiles;
    }

    @Override
    public int getWidth() {
        return adItem.getWidth();
    }

    @Override
    public int getHeight() {
        return adItem.getHeight();
    }

    @Override
    public int getTemplateType() {
        return convertMaterialType();
    }

    @Override
    public int getDuration() {
        // The material's video duration is truncated to int.
        return (int) material.getVideoDuration();
    }

    @Override
    public MaterialFile getVideoFile() {
        // Wraps whatever g.a returns for the item in a new wrapper on each call; null stays null.
        MaterialFileData videoFileData = g.a(adItem);
        MaterialFile videoFile = null;
        if (null != videoFileData) {
            videoFile = new MaterialFileWrapper(videoFileData);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (null == videoFile ? StringLookup.lookup("", "") : videoFile));
        return videoFile;
    }

    @Override
    public boolean isNotExpired() {
        // Expire time is treated as minutes. With getExpireTime() at 30 the limit is 30 * 60 *
        // 1000 = 1,800,000 ms, and the ad still counts as unexpired at exactly that age.
        return (SystemClock.elapsedRealtime() - createTime) <= adItem.getExpireTime() * 60 * 1000;
    }

    @Override
    public String getRequestId() {
        return adItem.getRequestId();
    }

    @Override
    public String buildContent() {
        // The action text is built from the stored session's context.
        String content = ViewUtils.getActionText(sdkContext.getContext(), adItem, false);
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + content);
        return content;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Releases the presenter and clears the reference, which turns later presenter-backed
        // calls into no-ops and makes a second destroy harmless.
        if (null != nativeAdHandler) {
            nativeAdHandler.release();
            nativeAdHandler = null;
        }
    }

    @Override
    public AppPrivacyInfo getPrivacyInfo() {
        return privacyInfo;
    }

    @Override
    public String getTag() {
        return sourceTag;
    }

    @Override
    public int getAdStyle() {
        return adItem.getAdStyle();
    }

    /**
     * Adapts AppPrivacyData to AppPrivacyInfo by reading its fields on each call. A null source
     * makes every getter return null.
     */
    private static class PrivacyInfoAdapter implements AppPrivacyInfo {
        private AppPrivacyData privacy;

        public PrivacyInfoAdapter(AppPrivacyData appPrivacy) {
            privacy = appPrivacy;
        }

        @Override
        public String getAppName() {
            return privacy == null ? null : privacy.appName;
        }

        @Override
        public String getDeveloperName() {
            return privacy == null ? null : privacy.developerName;
        }

        @Override
        public String getPrivacyUrl() {
            return privacy == null ? null : privacy.privacyUrl;
        }
    }
}
