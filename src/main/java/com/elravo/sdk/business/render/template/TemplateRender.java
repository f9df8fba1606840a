/*
 * Builds and lays out an ad view from a template container. The constructor gets the template view
 * and styles it through a TemplateAssetDelegate. It may then wrap the view in a transparent
 * FrameLayout, and finally sizes the media area and the root margins. The delegate passes asset
 * data and request flags to ViewStyleHelper. In bindView it fills each template view by numeric id
 * with text, listeners or visibility, and records the tag, container and media views on the
 * renderer. getRootView returns the wrapper when there is one, and updateHighlight switches CTA
 * highlighting on an already rendered view.
 */
package com.elravo.sdk.business.render.template;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.SolneNiaParam;
import com.elravo.api.DownloadApkInfo;
import com.elravo.api.RequestInfo;
import com.elravo.api.SdkRenderRequestInfo;
import com.elravo.api.bean.TemplateExpand;
import com.elravo.api.bean.TemplateParameter;
import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.api.delegate.ISdkTemplateContainer;
import com.elravo.common.INativeAssets;
import com.elravo.common.Image;
import com.elravo.common.LiveInfo;
import com.elravo.sdk.business.render.DynamicRenderService;
import com.elravo.sdk.business.render.Renderer;
import com.elravo.sdk.business.render.SdkRenderUtil;
import com.elravo.sdk.business.render.TemplateLayoutResolver;
import com.elravo.sdk.business.render.ViewStyleHelper;

/**
 * 模板渲染
 */
public class TemplateRender extends Renderer {
    /**
     * Taken from the template container in initTemplate; updateHighlight and the delegate's
     * getTemplateId read it later.
     */
    private TemplateStyleBean templateStyleBean;
    private final String configKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String templateTag = UxhSlYxRhr_2.UxhSlYxRhr("", "");


    /**
     * initTemplate must run first because it assigns templateId and rootView, which adjustLayout
     * reads. The apkInfo given here only reaches the delegate, where it decides whether the
     * download-detail views are shown.
     */
    public TemplateRender(@NonNull ISdkTemplateContainer templateContainer, @NonNull com.elravo.api.SdkRenderRequestInfo renderRequestInfo, DownloadApkInfo apkInfo) {
        initTemplate(templateContainer, renderRequestInfo, new TemplateAssetDelegate(renderRequestInfo, apkInfo));
        adjustLayout(renderRequestInfo);
    }

    @Override
    public View getRootView() {
        // The wrapper exists only when isMarginWrapper held in initTemplate, and then rootView is
        // its child, so callers must get the wrapper to place the whole ad.
        FrameLayout frameLayout = this.wrapperView;
        View rootView;
        if (frameLayout != null) {
            rootView = frameLayout;
        } else {
            rootView = this.rootView;
        }
        return rootView;
    }

    /**
     * Every page opened by the delegate's click listeners (privacy, permissions, function
     * description) goes through here to the bridge; permissions is null unless it was built from a
     * description list.
     */
    protected void openWebPage(@NonNull Context context, @NonNull String title, @NonNull String url, @Nullable String permissions) {
        com.elravo.sdk.business.render.RenderServiceLocator.getBridge().openWebPage(context, title, url, permissions);
    }

    /**
     * True only for templates 1, 9 and 10 when the request's enableMarginWrapper flag is set; any
     * other template ignores the flag. initTemplate and adjustLayout both call it, so they agree
     * on the wrapper and on the vertical margins.
     */
    private boolean isMarginWrapper(@NonNull RequestInfo requestInfo) {
        if (requestInfo.enableMarginWrapper
                && (this.templateId == 1
                || this.templateId == 9
                || this.templateId == 10)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * templateId and rootView are set before anything else because applyStyle, isMarginWrapper and
     * attachView all read them.
     */
    protected void initTemplate(ISdkTemplateContainer templateContainer, SdkRenderRequestInfo requestInfo, com.elravo.sdk.business.render.delegate.AdLoadListener assetDelegate) {
        this.templateId = templateContainer.getTemplateId();
        this.rootView = templateContainer.getTemplateView(DynamicRenderService.getContext());

        // Assigned before applyStyle so that the delegate's getTemplateId, which reads this field,
        // has a value if the style helper calls it.
        this.templateStyleBean = templateContainer.getTemplateStyleBean();
        applyStyle(this.templateStyleBean, assetDelegate);

        // With a wrapper, rootView is centred in a full-width, wrap-content transparent
        // FrameLayout and the wrapper is the view attached; without one, the template view is
        // attached directly.
        if (isMarginWrapper(requestInfo.adRequestInfo)) {
            this.wrapperView = new FrameLayout(DynamicRenderService.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.wrapperView.setLayoutParams(layoutParams);
            this.wrapperView.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootViewLayoutParams.gravity = Gravity.CENTER;
            this.wrapperView.addView(this.rootView, rootViewLayoutParams);

            attachView(this.wrapperView);
        } else {
            attachView(this.rootView);
        }
    }

    /**
     * Hands rootView and the delegate to ViewStyleHelper; the wrapper, which is created
     * afterwards, is not styled.
     */
    protected void applyStyle(TemplateStyleBean templateStyleBean, @NonNull com.elravo.sdk.business.render.delegate.AdLoadListener assetDelegate) {
        ViewStyleHelper.applyStyle(templateStyleBean, rootView, assetDelegate);
    }

    /**
     * 处理广告图高度，不同模板的margin
     */
    protected void adjustLayout(SdkRenderRequestInfo renderRequestInfo) {
        INativeAssets assets = renderRequestInfo.assets;
        Context context = DynamicRenderService.getContext();
        SolneNiaParam renderParam = renderRequestInfo.renderParam;
        boolean isListenBookScene = SdkRenderUtil.isListenBookScene(renderRequestInfo.adRequestInfo);

        // Side space is 24 dp in the listen-book scene and 12 dp otherwise. It sets both the media
        // width used for the height math and the left/right margins of templates 1, 9 and 10.
        int sideSpace = ViewStyleHelper.dpToPx(context, isListenBookScene ? 24.0F : 12.0F);
        int screenWidth;
        // Reads mediaContainer, which only bindView assigns (view id 604), so that view must
        // already be bound for these templates.
        if (this.templateId == 1 || this.templateId == 9 || this.templateId == 10) {
            int creatType = assets.getCreateType();
            float contentHeight;
            ViewGroup.LayoutParams layoutParams = this.mediaContainer.getLayoutParams();
            // For these create types the height changes only when renderParam gives a positive
            // verticalAdMediaHeight in dp; otherwise the container keeps its current layout
            // height.
            if (creatType == 5
                    || creatType == 9
                    || creatType == 13
                    || creatType == 14) {
                if (renderParam != null && renderParam.verticalAdMediaHeight > 0) {
                    layoutParams.height = ViewStyleHelper.dpToPx(context, renderParam.verticalAdMediaHeight);
                }
            } else { // 16:9
                // Example: a 1080 px screen with 36 px side space gives contentHeight 1008 and a
                // height of (int)(1008 / 1.777) = 567.
                screenWidth = SdkRenderUtil.getDeviceWidth(context);
                contentHeight = screenWidth - sideSpace * 2.0f;
                layoutParams.height = (int) (contentHeight / 1.777f);
                // 根据封面图的宽高比调整容器高度
                if (creatType != 3) {
                    Image coverImage = assets.getCover();
                    if (coverImage != null) {
                        double scale = coverImage.calucuteScale();
                        if (scale > 1.2) {
                            layoutParams.height = (int) (contentHeight / scale);
                        }
                    }
                }
            }
            // Setting the params again is what makes the view lay out with the changed height.
            this.mediaContainer.setLayoutParams(layoutParams);
        }

        // New params for the root. Templates not matched below keep WRAP_CONTENT in both
        // directions, with no margins, centred.
        FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        screenWidth = SdkRenderUtil.getDeviceWidth(context);
        if (this.templateId == 1 || this.templateId == 9 || this.templateId == 10) {
            rootViewLayoutParams.leftMargin = sideSpace;
            rootViewLayoutParams.rightMargin = sideSpace;
            // Only with the wrapper does the root also get top and bottom margins, equal to the
            // side space.
            if (isMarginWrapper(renderRequestInfo.adRequestInfo)) {
                rootViewLayoutParams.topMargin = rootViewLayoutParams.bottomMargin = rootViewLayoutParams.leftMargin;
            }
            // Width is the screen minus both side margins, e.g. 1080 - 2 * 36 = 1008 px, the same
            // width the media height above was derived from.
            rootViewLayoutParams.width = screenWidth - 2 * rootViewLayoutParams.leftMargin;
        } else if (this.templateId == 5) { // 贴左右边距，模板宽度为屏幕宽度减去两侧边距
            int margin;
            double density = SdkRenderUtil.getDeviceDpi(context);
            // Screens with getDeviceDpi above 2.25 get a 38 dp margin; others get 76 dp.
            if (density > 2.25) {
                margin = ViewStyleHelper.dpToPx(context, 38.0F);
            } else {
                margin = ViewStyleHelper.dpToPx(context, 76.0F);
            }
            rootViewLayoutParams.leftMargin = margin;
            rootViewLayoutParams.rightMargin = margin;
            rootViewLayoutParams.width = screenWidth - 2 * rootViewLayoutParams.leftMargin;
            // Height is the width times 1.777, a portrait 16:9 box; e.g. a width of 852 px gives
            // (int)(852 * 1.777) = 1514.
            rootViewLayoutParams.height = (int) (rootViewLayoutParams.width * 1.777f);
        } else if (SdkRenderUtil.isTvTemplate(this.templateId)) {
            // TV templates use a 56 dp side margin in the listen-book scene and 12 dp otherwise,
            // and take the full parent height.
            int margin = ViewStyleHelper.dpToPx(context, isListenBookScene ? 56.0F : 12.0F);
            rootViewLayoutParams.leftMargin = margin;
            rootViewLayoutParams.rightMargin = margin;
            rootViewLayoutParams.width = screenWidth - 2 * rootViewLayoutParams.leftMargin;
            rootViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Vertical padding in dp is 0 in the listen-book scene. Otherwise it is a per-slot
            // config value parsed as an int, with 5 passed to parseInt as the fallback.
            int tvSpace;
            if (isListenBookScene) {
                tvSpace = 0;
            } else {
                String configMargin = com.elravo.sdk.business.render.RenderServiceLocator.getBridge().getSdkConfigFromBridge(renderRequestInfo.slotKey,
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                tvSpace = SdkRenderUtil.parseInt(configMargin, 5);
            }

            // The padding goes on rootView itself, inside its margins.
            rootView.setPadding(0, ViewStyleHelper.dpToPx(context, tvSpace), 0, ViewStyleHelper.dpToPx(context, tvSpace));
        }

        // These params replace the ones set when rootView was added to the wrapper in
        // initTemplate, so its margins and width now come from this method.
        rootViewLayoutParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(rootViewLayoutParams);
    }

    @Override
    public void updateHighlight(boolean highlightCta, @NonNull String adSlotId, @NonNull View imageView, @ColorInt int ctaFollowColor) {
        // Looks for a specific child inside the given view by resolved id. When that child exists
        // it is highlighted instead; otherwise the passed view itself is.
        int id = TemplateLayoutResolver.resolveViewId(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        View view = imageView.findViewById(id);
        if (view != null) {
            imageView = view;
        }
        // Highlighting uses the slot id, templateId and style bean; clearing needs only the style
        // bean.
        if (highlightCta) {
            ViewStyleHelper.highlight(adSlotId, templateId, templateStyleBean, imageView, ctaFollowColor);
        } else {
            ViewStyleHelper.clearHighlight(templateStyleBean, imageView);
        }
    }


    /**
     * Given to the style helper. It exposes asset data and request flags through the listener
     * methods, and in bindView it fills each template view by id and stores key views on the
     * enclosing renderer.
     */
    protected class TemplateAssetDelegate implements com.elravo.sdk.business.render.delegate.AdLoadListener {
        /**
         * This request flag and the slot-level titleLongerThanDescription switch must both be on
         * for getTitle and getDescription to swap texts.
         */
        public boolean enableTitleLonger;
        private INativeAssets mAssets;
        private boolean needRegistView;
        @Nullable
        private DownloadApkInfo apkInfo;
        private String assetId;
        private LiveInfo liveInfo;
        /**
         * When false, bindView attaches every bound view except the tag view; when true, bindView
         * attaches nothing.
         */
        private boolean rootViewClickable;
        private boolean titleLongerThanDescription; // 开关接口标识
        /**
         * Counts strictly above 10000 are shown as the integer quotient plus a suffix, e.g. 25000
         * becomes 2 followed by the suffix; exactly 10000 stays as plain digits.
         */
        private final int maxCount = 1_0000;

        /**
         * Request flags are copied into fields here, so later changes to the request info do not
         * reach them; the assets object is kept by reference.
         */
        public TemplateAssetDelegate(@NonNull SdkRenderRequestInfo renderRequestInfo, @Nullable DownloadApkInfo apkInfo) {
            this.mAssets = renderRequestInfo.assets;
            this.assetId = this.mAssets.getAssetId();
            this.needRegistView = renderRequestInfo.adRequestInfo.needRegistView;
            this.liveInfo = this.mAssets.getLiveInfo();
            this.apkInfo = apkInfo;
            this.rootViewClickable = renderRequestInfo.adRequestInfo.enableRootViewClickable;
            this.titleLongerThanDescription = SdkRenderUtil.enableTitleLongerThanDescription(renderRequestInfo.slotKey);
            this.enableTitleLonger = renderRequestInfo.adRequestInfo.enableTitleLonger;
        }

        /**
         * With both swap switches on, template 1 shows the title as the description when the title
         * is longer, and other templates do so when it is not. Without the switches, an empty
         * description falls back to the title.
         */
        @Nullable
        private String getDescription() {
            String desc = this.mAssets.getDescription();
            if (this.titleLongerThanDescription && this.enableTitleLonger) {
                if (SdkRenderUtil.isTitleLonger(this.mAssets)) {
                    if (TemplateRender.this.templateId == 1) {
                        desc = this.mAssets.getTitle();
                    }
                } else if (TemplateRender.this.templateId != 1) {
                    desc = this.mAssets.getTitle();
                }
            } else {
                // 如果描述为空，则使用标题
                if (SdkRenderUtil.isEmpty(desc)) {
                    desc = this.mAssets.getTitle();
                }
            }
            return desc;
        }

        /**
         * With both switches on, the title is replaced by the description in exactly the cases
         * where getDescription swaps the other way, so the two views exchange texts. Otherwise the
         * raw title is returned with no fallback.
         */
        private String getTitle() {
            String title = this.mAssets.getTitle();
            if (this.titleLongerThanDescription && this.enableTitleLonger) {
                if (SdkRenderUtil.isTitleLonger(this.mAssets)) {
                    if (TemplateRender.this.templateId == 1) {
                        title = this.mAssets.getDescription();
                    }
                } else if (TemplateRender.this.templateId != 1) {
                    title = this.mAssets.getDescription();
                }
            }
            return title;
        }

        /**
         * Same test as isApkTemplate: template 3 with download info present.
         */
        private boolean isApkAd() {
            return isApkTemplate();
        }

        @Override
        public void setCoverAnimStyle(int animStyle) {
            this.mAssets.setCoverAnimStyle(animStyle);
        }

        @Override
        public void setCtaAnimStyle(int animStyle) {
            this.mAssets.setCtaAnimStyle(animStyle);
        }

        @Override
        public int getAdnId() {
            return this.mAssets.getAdnId();
        }

        @Override // com.elravo.sdk.business.render.delegate.AdLoadListener
        public int getCreateType() {
            return this.mAssets.getCreateType();
        }

        @Override // com.elravo.sdk.business.render.delegate.AdLoadListener
        public String getSlotKey() {
            return this.mAssets.getSlotKey();
        }

        @Override // com.elravo.sdk.business.render.delegate.AdLoadListener
        public boolean isNeedRegistView() {
            return this.needRegistView;
        }

        /**
         * Reads the style bean's id, not the renderer's templateId field that was set from the
         * container.
         */
        @Override
        public int getTemplateId() {
            return templateStyleBean.getTemplateId();
        }

        @Override // com.elravo.sdk.business.render.delegate.AdLoadListener
        public boolean isSdkSlideTouch() {
            return this.mAssets.openSdkSlideTouch();
        }

        @Override // com.elravo.sdk.business.render.delegate.AdLoadListener
        @Nullable
        public Image getBusinessWidget() {
            return this.mAssets.getBusinessWidget();
        }

        @Override
        public boolean isApkTemplate() {
            // Both conditions are needed; template 3 without download info does not count as an
            // apk template.
            return TemplateRender.this.templateId == 3 && apkInfo != null;
        }

        @Override
        public boolean isIconMissing() {
            // A missing icon and an icon with an empty URL are treated the same.
            return mAssets.getIcon() == null || SdkRenderUtil.isEmpty(mAssets.getIcon().getUrl());
        }

        @Override
        public void bindView(int viewId, @NonNull View view, @Nullable TemplateParameter templateParameter) {
            // Each case handles one numeric template view id; unknown ids go to the default case
            // and are only attached.
            switch (viewId) {
                case 609:
                    // Returns before the attach step at the end, so the tag view never reaches
                    // attachView from here.
                    TemplateRender.this.tagView = view;
                    // 不参与点击注册
                    return;
                // CTA text prefers getOriginCallToAction and falls back to getCallToAction when
                // that is empty.
                case 600:
                    ((TextView) view).setText(TextUtils.isEmpty(mAssets.getOriginCallToAction()) ? mAssets.getCallToAction() : mAssets.getOriginCallToAction());
                    break;
                case 602:
                    // Live templates show the author nickname; without live info the text is left
                    // unchanged.
                    if (SdkRenderUtil.isLiveTemplate(TemplateRender.this.templateId)) {
                        if (this.liveInfo == null) {
                            break;
                        }
                        ((TextView) view).setText(this.liveInfo.getAuthorNickName());
                    } else {
                        String title = null;
                        // Title sources in order: a non-empty asset title run through getTitle (so
                        // it may be swapped), then the raw description. If both are empty, the
                        // view keeps its current text.
                        if (SdkRenderUtil.isNotEmpty(mAssets.getTitle())) {
                            // 模板1和模板5在标题后追加下发的配置文案
                            if (TemplateRender.this.templateId == 1 || TemplateRender.this.templateId == 5) {
                                title = com.elravo.sdk.business.render.RenderServiceLocator.getBridge().getSdkConfigFromBridge(mAssets.getSlotKey(),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                // Templates 1 and 5 append the slot's config text to the possibly
                                // swapped title.
                                title = getTitle() + title;
                            } else {
                                title = getTitle();
                            }
                        } else if (SdkRenderUtil.isNotEmpty(mAssets.getDescription())) {
                            title = mAssets.getDescription();
                        }

                        if (title != null) {
                            ((TextView) view).setText(title);
                        }
                        // Marquee is turned on per slot, whatever text was set.
                        if (SdkRenderUtil.enableMarquee(mAssets.getSlotKey())) {
                            SdkRenderUtil.setMarquee(((TextView) view));
                        }
                    }
                    break;
                case 601:
                    TemplateRender.this.containerView = (ViewGroup) view;
                    break;
                case 604:
                    // The only place mediaContainer is assigned; adjustLayout later resizes it for
                    // templates 1, 9 and 10.
                    TemplateRender.this.mediaContainer = (ViewGroup) view;
                    break;
                case 610:
                case 625:
                    String adChineseName;
                    // Uses a fixed name when the asset has none. Short-source templates put the
                    // extra text after the name, others before it.
                    if (SdkRenderUtil.isNotEmpty(mAssets.getAdChineseName())) {
                        adChineseName = mAssets.getAdChineseName();
                    } else {
                        adChineseName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }

                    if (SdkRenderUtil.isShortSource(TemplateRender.this.templateId)) {
                        ((TextView) view).setText(adChineseName + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    } else {
                        ((TextView) view).setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + adChineseName);
                    }
                    break;
                case 603:
                    ((TextView) view).setText(getDescription());
                    break;
                case 612:
                    if (null != liveInfo) {
                        TextView watchTextView = (TextView) view;
                        int followCount = liveInfo.getFollowerCount();
                        String followCountStr = String.valueOf(followCount);
                        if (followCount > maxCount) {
                            followCountStr = followCount / maxCount + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }
                        int watchCount = liveInfo.getWatchCount();
                        String watchCountStr = String.valueOf(watchCount);
                        if (watchCount > maxCount) {
                            watchCountStr = watchCount / maxCount + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }

                        String watchText = "";

                        // Templates that show only the watch count use the single-count format
                        // when watchCount > 0. If watchCount is 0, they fall to the general branch
                        // and may still show followers. That branch tries both counts, then
                        // followers alone, then watchers alone.
                        if (SdkRenderUtil.isOnlyShowWatchOut(templateId) && watchCount > 0) {
                            watchText = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), watchCountStr);
                        } else {
                            if (followCount > 0 && watchCount > 0) {
                                watchText = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), followCountStr, watchCountStr);
                            } else if (followCount > 0) {
                                watchText = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), followCountStr);
                            } else if (watchCount > 0) {
                                watchText = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), watchCountStr);
                            }
                        }

                        // Empty text leaves the view untouched.
                        if (!TextUtils.isEmpty(watchText)) {
                            SpannableString spannableStringBuilder = new SpannableString(watchText);
                            if (SdkRenderUtil.isSpanWatchOutColor(templateId)) {
                                // 观看人数单独着色
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                                // Colours the first watchCountStr.length() characters of the
                                // formatted text, e.g. 3 characters for a count of 250.
                                spannableStringBuilder.setSpan(foregroundColorSpan, 0, watchCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            watchTextView.setText(spannableStringBuilder);
                        }
                    }
                    break;
                case 613:
                    // The coupon block is shown only when live info reports a coupon. Its two
                    // children, found by resolved ids, get the coupon content and a validity line
                    // built from the start and expire times; otherwise the whole block is GONE.
                    if (null != liveInfo && liveInfo.isHasCoupon()) {
                        view.setVisibility(View.VISIBLE);
                        int contentId = TemplateLayoutResolver.resolveViewId(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        ((TextView) view.findViewById(contentId)).setText(liveInfo.getCouponContent());
                        String validateText = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), liveInfo.getStartTime(), liveInfo.getExpireTime());
                        contentId = TemplateLayoutResolver.resolveViewId(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        ((TextView) view.findViewById(contentId)).setText(validateText);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case 614:
                    TextView tv = (TextView) view;
                    // Hidden with GONE when no expand data is given.
                    if (templateParameter == null || templateParameter.getExpand() == null) {
                        tv.setVisibility(View.GONE);
                        break;
                    }
                    String showText = null;
                    TemplateExpand expand = templateParameter.getExpand();
                    // Stats are cached by assetId, so every bind of the same asset reuses one
                    // TemplateExpandStats and shows the same numbers.
                    TemplateExpandStats stats = (TemplateExpandStats) com.elravo.sdk.business.render.RenderCache.getInstance().get(this.assetId);
                    if (stats == null) {
                        stats = new TemplateExpandStats(expand);
                        com.elravo.sdk.business.render.RenderCache.getInstance().put(this.assetId, stats);
                    }
                    // App ads fill three placeholders (star rate, download count, reader count) in
                    // the download format; other ads fill only the click count in the no-download
                    // format. An empty format or an empty result hides the view.
                    if (mAssets.isAppAd()) {
                        String format = expand.getAdInterDownload();
                        if (SdkRenderUtil.isNotEmpty(format)) {
                            showText = format.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), stats.starRate)
                                    .replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), stats.downloadCount)
                                    .replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), stats.readerCount);
                        }
                    } else {
                        String format = expand.getAdInterNoDownload();
                        if (SdkRenderUtil.isNotEmpty(format)) {
                            showText = format.replace(UxhSlYxRhr_2.UxhSlYxRhr("", ""), stats.clickCount);
                        }
                    }
                    if (SdkRenderUtil.isNotEmpty(showText)) {
                        tv.setText(showText);
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                    break;
                case 620:
                    // The download-detail views (620, 621, 622, 623, 624, 626) need download info.
                    // Without it they become INVISIBLE, which keeps their space in the layout,
                    // unlike the GONE used above.
                    if (apkInfo != null) {
                        TextView versionView = (TextView) view;
                        String versionPrefix = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        // Apk template ads get a different leading string than the version prefix.
                        versionView.setText((isApkAd() ? UxhSlYxRhr_2.UxhSlYxRhr("", "") : versionPrefix) + apkInfo.versionName);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 621:
                    // The listener reads apkInfo from the delegate at click time and sends no
                    // permissions text.
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                TemplateRender.this.openWebPage(clickedView.getContext(),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                        TemplateAssetDelegate.this.apkInfo.privacyAgreementUrl, null);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 622:
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                DownloadApkInfo info = TemplateAssetDelegate.this.apkInfo;
                                String permissions;
                                // 没有权限页地址时，用权限描述列表拼出页面内容
                                if (SdkRenderUtil.isEmpty(info.permissionUrl)
                                        && info.permissionDescriptions != null
                                        && info.permissionDescriptions.size() > 0) {
                                    // Entries are numbered from 1, e.g. two descriptions give
                                    // entries 1 and 2, each wrapped in fixed strings. The whole
                                    // list is then enclosed in fixed header and footer strings.
                                    int index = 0;
                                    StringBuffer buffer = new StringBuffer();
                                    for (String description : info.permissionDescriptions) {
                                        buffer.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                        index++;
                                        buffer.append(index);
                                        buffer.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                        buffer.append(description);
                                        buffer.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    }
                                    permissions = new StringBuffer()
                                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                            .append(buffer)
                                            .append(UxhSlYxRhr_2.UxhSlYxRhr("", "")).toString();
                                } else {
                                    // With a permission URL, or with no descriptions, null is
                                    // passed to openWebPage along with permissionUrl.
                                    permissions = null;
                                }
                                TemplateRender.this.openWebPage(clickedView.getContext(),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""), info.permissionUrl, permissions);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 623:
                    if (apkInfo != null) {
                        String authorPrefix = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        // Author and app name get their prefix only for ads that are not apk
                        // templates.
                        String prefix = !isApkAd() ? authorPrefix : "";
                        ((TextView) view).setText(prefix + apkInfo.authorName);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 624:
                    if (apkInfo != null) {
                        TextView appNameView = (TextView) view;
                        String appNamePrefix = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        appNameView.setText((!isApkAd() ? appNamePrefix : "") + apkInfo.appName);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 626:
                    // Opens the function-description URL with no permissions text.
                    if (apkInfo != null) {
                        ((TextView) view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                TemplateRender.this.openWebPage(clickedView.getContext(),
                                        UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                        TemplateAssetDelegate.this.apkInfo.functionDescUrl, null);
                            }
                        });
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // This attach step is skipped when the root view is clickable; the early return for
            // 609 keeps the tag view from ever reaching it.
            if (!rootViewClickable) {
                attachView(view);
            }
        }
    }


}
