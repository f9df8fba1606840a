/*
 * Static helpers that pair a request config with downloaded ad data into an AdBundle, decide
 * whether that bundle can be rendered, and feed its material file, title, duration and interaction
 * type into a TemplateBuilder. AdBundle's constructor is private, so outside this class bundles
 * come from createAdBundle. buildAdView expects a bundle that has passed hasAdData. AdBundle's
 * isValid and isRestricted decide both the display config the bundle hands out and the interaction
 * type the template receives.
 */
package com.ixtavio.mobad.banner;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.storage.ExternalStorage;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.config.AdConfig2;
import com.ixtavio.mobad.ad.config.AdDisplayConfig;
import com.ixtavio.mobad.ad.config.AdExtra;
import com.ixtavio.mobad.model.AdTemplateBuilder;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MediaView;
import com.ixtavio.mobad.template.model.TemplateBuilder;

public class AdViewUtils {

    /**
     * 根据请求参数和广告参数创建对应广告展示对象
     */
    public static AdBundle createAdBundle(AdConfig2 config, AdHelper.AdHelperData adHelperData) {
        // Returns null when either input is missing. Otherwise config.listener becomes the
        // bundle's adView and config.extra becomes its adResource.
        if (config != null && adHelperData != null) {
            return new AdBundle(config.listener, config.extra, adHelperData);
        }
        return null;
    }

    /**
     * Returns null for a null bundle, and otherwise requires bundle.adData to be non-null. Both
     * ends of the time range are set to the bundle's duration. The cover button gets the material
     * file's resolved local path and MD5, and the countdown view becomes the listener.
     */
    public static TemplateBuilder buildAdView(AdSession ctx, AdBundle bundle, CountdownView2 countDown, MediaView sizeProvider) {
        if (bundle == null) {
            return null;
        }
        MaterialFileData materialFileData = getMaterialFile(bundle);
        // Without a material file, the cover button gets empty strings for both the path and the
        // MD5, not null.
        String fileName = materialFileData != null ? ExternalStorage.resolvePath(ctx.getContext(), materialFileData.getFileName()) : "";
        TemplateBuilder builder = AdTemplateBuilder.createTemplateWithFlag(ctx.getContext(), ctx, bundle.adData.adItemData, bundle.adData.materialData, false, false);
        // setMainImage receives the title string from getAdTitle, and setDurationSeconds receives
        // the interaction code 0, 1 or 2 from getActionType.
        builder.setTimeRange(bundle.getDuration(), bundle.getDuration()).
                setCoverButton(fileName, materialFileData != null ? materialFileData.getMd5() : "").
                setListener(countDown).
                setSizeProvider(sizeProvider).
                setMainImage(getAdTitle(bundle)).
                setDurationSeconds(getActionType(bundle));
        return builder;
    }

    /**
     * 检查广告包是否完整
     * @return true-广告包有效
     */
    public static boolean hasRenderableAd(AdBundle bundle) {
        // All checks must hold: the bundle and its adData exist, the inner ad data exists and
        // reports available, and the extra resource exists with a non-null view. Short-circuiting
        // stops each later dereference from running on a null.
        return hasAdData(bundle) && bundle.adData.adData != null && bundle.adData.adData.isAvailable() && bundle.adResource != null && bundle.adResource.getView() != null;
    }

    public static MaterialFileData getMaterialFile(AdBundle bundle) {
        // Returns null when the bundle or its adData is absent. Otherwise it returns the material
        // file as stored, which may itself be null.
        return hasAdData(bundle) ? bundle.adData.materialFile : null;
    }

    public static boolean hasAdData(AdBundle bundle) {
        return bundle != null && bundle.adData != null;
    }

    /**
     * 广告标题
     */
    private static String getAdTitle(AdBundle bundle) {
        // TextUtils.isEmpty covers both a null and an empty title, and either falls through to the
        // looked-up string.
        if (!TextUtils.isEmpty(bundle.adData.materialData.getTitle())) {
            return bundle.adData.materialData.getTitle();
        }
        return StringLookup.lookup("", "");
    }

    private static int getActionType(AdBundle bundle) {
        int interactionType = bundle.adData.adItemData.getInteractionType();
        // A disabled or restricted bundle is forced to 0. For example, interaction type 2 on
        // creative type 51 yields 0.
        if (!bundle.isValid() || bundle.isRestricted()) {
            interactionType = 0;
        }
        // Only 1 and 2 pass through; any other value, such as 3 or -1, maps to 0.
        switch (interactionType) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
        }
        return 0;
    }

    public static class AdBundle {
        private final AdDisplayConfig adView;
        public final AdExtra adResource;
        public final AdHelper.AdHelperData adData;

        public boolean shown = false;

        /**
         * 构造函数
         * @param adView     托管广告渲染的视图对象
         * @param bundle     关联该视图附加信息
         * @param adData     广告下载数据包
         */
        private AdBundle(AdDisplayConfig adView, AdExtra bundle, AdHelper.AdHelperData adData) {
            this.adView = adView;
            this.adResource = bundle;
            this.adData = adData;
        }

        public long getDuration() {
            // A bundle without adData reports a duration of 0 instead of dereferencing null.
            if (adData == null) return 0;
            return adData.adItemData.getDuration();
        }

        /**
         * 获取广告展示视图
         */
        public AdDisplayConfig getAdView() {
            // The display config is handed out only when the bundle is enabled and not restricted.
            // Otherwise the result is null, which makes TemplateAdController skip creating a
            // MediaView.
            return isValid() && !isRestricted() ? adView : null;
        }

        /**
         * 检查是否启用
         */
        public boolean isValid() {
            // With no adData the bundle counts as enabled, so only a disabled material turns it
            // off.
            if (adData == null) {
                return true;
            }
            return adData.materialData.isEnabled();
        }

        /**
         * 限制显示的广告
         */
        public boolean isRestricted() {
            if (adData == null) {
                return false;
            }
            // Creative types 61 and 51 are restricted. Any other type, or missing adData, is not.
            int type = adData.materialData.getCreativeType();
            return type == 61 || type == 51;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + adView +
                    StringLookup.lookup("", "") + adResource +
                    StringLookup.lookup("", "") + adData +
                    "";
        }
    }

}
