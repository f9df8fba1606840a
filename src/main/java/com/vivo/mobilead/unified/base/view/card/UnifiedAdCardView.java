/*
 * Builds and fills an ad card view. Each render discards the old children, recreates a shared set
 * of text, icon and button views, and places them in one of four layouts chosen from the ad data:
 * text only, background image, app stats, or side icon. After the layout, render adds a close
 * icon, overlays the optional button and close widgets, and notifies that binding finished. Card,
 * logo, button and close taps are forwarded to the inherited eventListener with the ad held in
 * adModel. Icons arrive through image-loader callbacks that post back to this view, and background
 * blurs finish through BlurCallback tasks that call roundCorners and setBackground here.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.RoundBackgroundFactory;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdInteractInfo;
import com.vivo.ad.model.AdItemData;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.ad.view.RoundGifImageView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdButtonTimerView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdImageView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableAdPanel;
import com.vivo.mobilead.util.AdImageUrlUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.imagecache.loader.ImageCallbacks;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * 原生广告卡片视图，根据广告数据选择布局
 */
public class UnifiedAdCardView extends AdBaseView implements S8View {

    /**
     * App icon panel, 60dp square. It carries a generated id so the stats and side-icon layouts
     * can place their text column RIGHT_OF it.
     */
    private ClickableAdPanel logoView;
    private TextView titleView;
    private TextView descriptionView;
    private ClickableAdButtonTimerView actionButton;
    /**
     * Optional widget image added over the action button inside actionContainer when the ad's
     * button widget is enabled; it then becomes the button-click source.
     */
    private ClickableAdImageView interactiveAdView;
    /**
     * Close icon wrapper, rebuilt by addCloseButton on every render; bindIconView may resize the
     * icon and add iconBadgeView to this same wrapper.
     */
    private RelativeLayout iconContainer;
    private ImageView iconView;
    private AdWidgetView iconBadgeView;
    private RelativeLayout contentLayout;
    private RelativeLayout actionContainer;
    private TextView sourceView;
    private TextView sizeView;
    private TextView summaryView;
    private AdTagView adTagView;
    private ImageView labelIcon;
    private TextView downloadCountView;
    private TextView developerView;
    private ImageView chevronView;
    /**
     * Ad from the latest render. Every click listener reads it at click time, so a click reports
     * the ad currently shown.
     */
    private AdItemData adModel;
    /**
     * Button-style click handler shared by the action button, the interactive widget image and the
     * views bound through AdViewBinder. It reports onButtonClick, while the card-wide and logo
     * listeners report onAdClick.
     */
    private final AdInteractionListener adClickListener = new AdInteractionListener() {
        @Override
        public void onClick(View view, ClickEventBuilder clickEventBuilder) {
            if (eventListener != null) {
                eventListener.onButtonClick(adModel, clickEventBuilder);
            }
        }
    };
    private String placeholderText = StringLookup.lookup("", "");
    private String fallbackText = StringLookup.lookup("", "");
    private String emptyText = StringLookup.lookup("", "");
    /**
     * Close handler. It is attached either to the close icon or, when an enabled close widget
     * exists, to the badge view instead.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (eventListener != null) {
                eventListener.onCloseClick();
            }
        }
    };

    public UnifiedAdCardView(Context context) {
        this(context, null);
    }

    public UnifiedAdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnifiedAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getDefaultHeight() {
        // Fixed card height of 90dp, used as the content height by every layout.
        return DensityUtils.dp2px(getContext(), 90.0f);
    }

    @Override
    public int getDefaultWidth() {
        // The smaller of 360dp and the screen's shorter side, minus 15dp on each side. At 1dp =
        // 3px on a 1080x2400 screen: min(1080, 1080) - 2*45 = 990px. Taking the minimum of width
        // and height means the result does not depend on which side is reported as the width.
        return Math.min(DensityUtils.dp2px(getContext(), 360.0f), Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())) -
                DensityUtils.dp2px(getContext(), 15.0f) * 2;
    }

    /**
     * Recreates every child view with its default styling; the layout methods later pick which of
     * them to attach and may restyle some. Because it begins with removeAllViews and builds fresh
     * instances, a second render never stacks old children. It must run before any layout method,
     * since those read titleView, actionContainer and the other fields set here.
     */
    private void initViews(Context context) {

        removeAllViews();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    ClickEventBuilder b = new ClickEventBuilder();
                    try {
                        // The click event is filled from touch coordinates recorded by the base
                        // view. If building it throws, the plain builder created just above is
                        // reported instead, so onAdClick still fires.
                        b = ClickEventBuilder.create(touchDownX, touchDownY, touchUpX, touchUpY, false, ClickConfig.DEFAULT.config).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {
                    }
                    eventListener.onAdClick(adModel, b);
                }
            }
        });
        // Default card background. In the background-image layout, the blur tasks later replace it
        // by calling setBackground on this view.
        setBackground(RoundBackgroundFactory.createRoundBackground(getContext(), 16.0f, StringLookup.lookup("", "")));

        logoView = new ClickableAdPanel(context, DensityUtils.dp2px(context, 15.0f));
        int iconSize60 = DensityUtils.dp2px(context, 60.0f);
        int iconMargin = DensityUtils.dp2px(context, 14.0f);
        int leftMargin = DensityUtils.dp2px(context, 15.0f);
        // 14dp above and below the 60dp icon give 88dp, which fits inside the 90dp card height.
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(iconSize60, iconSize60);
        logoLayoutParams.leftMargin = leftMargin;
        logoLayoutParams.topMargin = iconMargin;
        logoLayoutParams.bottomMargin = iconMargin;
        logoView.setLayoutParams(logoLayoutParams);
        logoView.setId(IdGenerator.generateViewId());
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Logo taps count as ad clicks, not button clicks.
        logoView.setOnADWidgetClickListener(new AdInteractionListener() {
            @Override
            public void onClick(View view, ClickEventBuilder clickEventBuilder) {
                if (eventListener != null) {
                    eventListener.onAdClick(adModel, clickEventBuilder);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        labelIcon = new ImageView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8.0f), DensityUtils.dp2px(context, 9.0f));
        labelParams.rightMargin = DensityUtils.dp2px(context, 3.0f);
        labelIcon.setImageDrawable(ResourceUtils.getDrawable(context, StringLookup.lookup("", "")));
        labelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        labelIcon.setLayoutParams(labelParams);

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        downloadCountView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        downloadCountView.setSingleLine();
        downloadCountView.setIncludeFontPadding(false);

        developerView = new TextView(context);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        developerView.setSingleLine();
        developerView.setAlpha(0.7f);
        developerView.setIncludeFontPadding(false);

        chevronView = new ImageView(context);
        chevronView.setImageDrawable(ResourceUtils.getDrawable(context, StringLookup.lookup("", "")));
        LinearLayout.LayoutParams chevronParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 7.42f), DensityUtils.dp2px(context, 7.4f));
        chevronParams.leftMargin = DensityUtils.dp2px(context, 4.3f);
        chevronView.setScaleType(ImageView.ScaleType.FIT_XY);
        chevronView.setLayoutParams(chevronParams);

        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionView.setTextColor(Color.BLACK);
        descriptionView.setAlpha(0.5f);
        descriptionView.setSingleLine();
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);

        sourceView = new TextView(context);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sourceView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        sourceView.setSingleLine();
        sourceView.setAlpha(0.5f);

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        sizeView.setSingleLine();
        sizeView.setAlpha(0.5f);

        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        summaryView.setSingleLine();
        summaryView.setEllipsize(TextUtils.TruncateAt.END);

        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionButton = new ClickableAdButtonTimerView(context);
        RelativeLayout.LayoutParams actionButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(actionButtonParams);
        // The generated id lets text columns use LEFT_OF actionContainer, so their text ends
        // before the button.
        actionContainer.setId(IdGenerator.generateViewId());
        // These right-aligned params with a 15dp margin take effect in the stats and side-icon
        // layouts, which add actionContainer without params. The text-only and background layouts
        // pass their own params, which replace these.
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.rightMargin = DensityUtils.dp2px(context, 15.0f);
        actionContainer.setLayoutParams(containerParams);
        actionContainer.addView(actionButton);

        // Default button click route. bindInteractiveView clears it when an enabled widget image
        // takes over.
        actionButton.setOnAWClickListener(adClickListener);
    }

    @Override
    public void render(AdItemData adItemData, int displayType) {
        this.adModel = adItemData;
        initViews(getContext());

        // Only ads that are neither app nor app-link ads and do not hide app info reach the two
        // non-app layouts. An ad with hidden app info always falls through to the app layouts
        // below, even if it is not an app ad.
        if (!adItemData.isAppAd() && !adItemData.isAppLinkAd() && !adItemData.isAppInfoHidden()) {
            AdMaterialInfo materialInfo = adItemData.getMaterial();
            // Empty means a null material, a null URL list or an empty list; any one of these
            // selects the text-only layout.
            boolean isEmptyMaterial = !(materialInfo != null && materialInfo.getImageUrls() != null && materialInfo.getImageUrls().size() > 0);

            if (isEmptyMaterial) {
                layoutTextOnly(adItemData);
            } else {
                layoutWithBackgroundImage(adItemData);
            }
        } else if (AdTypeChecker.showsAppDetails(adItemData)) {
            layoutWithStats(adItemData);
        } else {
            layoutWithSideIcon(adItemData);
        }
        addCloseButton();
        bindInteractiveView(adItemData);
        bindIconView(adItemData);
        loadedBitmap = null;
        notifyBound(this, adItemData);
    }

    /**
     * Adds a 16dp close icon, offset 8dp from the left and 2.33dp from the top, inside a
     * RelativeLayout wrapper. The wrapper is added after the layout content, so it is drawn above
     * it. Taps go to clickListener unless bindIconView moves them to the badge.
     */
    private void addCloseButton() {
        iconContainer = new RelativeLayout(getContext());
        iconView = new ImageView(getContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16.0f), DensityUtils.dp2px(getContext(), 16.0f));
        iconView.setLayoutParams(iconParams);
        iconView.setImageDrawable(ResourceUtils.getDrawable(getContext(), StringLookup.lookup("", "")));
        iconView.setOnClickListener(clickListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 8.0f);
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 2.33f);
        iconContainer.addView(iconView);
        addView(iconContainer, layoutParams);
    }

    /**
     * Applies the ad's close widget, if any. The icon is stretched to fill; when its params are
     * RelativeLayout params, it is also centered and sized from the widget's width and height
     * getters, with 16dp passed to them. Only an enabled widget moves the close handler from the
     * icon to iconBadgeView, which is filled from the widget data and added over the icon in the
     * same wrapper. A disabled widget changes only the icon's scale and size, and the badge is
     * never attached.
     */
    private void bindIconView(AdItemData adItemData) {
        AdInteractInfo element = adItemData.getCloseWidget();
        if (element != null) {
            iconBadgeView = new AdWidgetView(getContext());
            ViewGroup.LayoutParams baseParams = iconView.getLayoutParams();
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (baseParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseParams;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = element.getWidth(getContext(), 16.0f);
                params.height = element.getHeight(getContext(), 16.0f);
                iconView.setLayoutParams(params);
            }
            boolean isClickable = element.isEnabled();
            if (isClickable) {
                // The icon stays visible underneath but stops reacting; the badge alone reports
                // onCloseClick.
                iconView.setOnClickListener(null);
                iconBadgeView.setDataToView(element);
                iconBadgeView.setOnClickListener(clickListener);
                iconContainer.addView(iconBadgeView);
            }
        }
    }

    /**
     * Binds the action button to the ad only when a button widget exists. Without one, the button
     * keeps the state the layout method gave it through reset, updateState and setText. With an
     * enabled widget, a new ClickableAdImageView filled from the widget data is added over the
     * button and receives adClickListener. The button's own listener is cleared, leaving the image
     * view as the only button-click source.
     */
    private void bindInteractiveView(AdItemData adItemData) {
        AdInteractInfo interactiveElement = adItemData.getButtonWidget();
        if (interactiveElement != null) {

            // Drops a widget image left from an earlier bind before a new one may be added.
            if (interactiveAdView != null) {
                actionContainer.removeView(interactiveAdView);
            }
            actionButton.bindAd(adItemData, 1);
            boolean isValid = interactiveElement.isEnabled();
            if (isValid) {
                interactiveAdView = new ClickableAdImageView(getContext());
                actionButton.setOnAWClickListener(null);
                interactiveAdView.setOnADWidgetClickListener(adClickListener);
                interactiveAdView.setDataToView(interactiveElement);
                actionContainer.addView(interactiveAdView);
            }
        }
    }

    /**
     * Layout for non-app ads with at least one image URL. A default-size FrameLayout with a
     * rounded background holds a vertically centered strip, 52dp tall, with the title and
     * description on the left and the action button on the right.
     */
    private void layoutWithBackgroundImage(AdItemData adItemData) {
        Context context = getContext();
        FrameLayout rootView = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        rootView.setBackground(RoundBackgroundFactory.createRoundBackground(context, 16.0f, StringLookup.lookup("", "")));
        addView(rootView, rootParams);
        contentLayout = new RelativeLayout(context);
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // Text is switched to white bold with a shadow, and the description's 0.5 alpha from
        // initViews is raised to 1.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4.0f, 0.0F, 4.0f, Color.parseColor(StringLookup.lookup("", "")));
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionView.setShadowLayer(4.0f, 0.0F, 4.0f, Color.parseColor(StringLookup.lookup("", "")));
        descriptionView.setAlpha(1f);
        textContainer.addView(titleView);
        textContainer.addView(descriptionView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtils.dp2px(context, 24.0f);
        float v = DensityUtils.dp2px(context, 27.0f);
        textParams.topMargin = DensityUtils.dp2px(context, v);
        textParams.bottomMargin = DensityUtils.dp2px(context, v);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(textContainer, textParams);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dp2px(context, 15.0f);
        contentLayout.addView(actionContainer, actionParams);
        // Reset comes before the state and text refresh. All four layouts repeat this three-step
        // sequence.
        actionButton.reset();
        actionButton.updateState();
        actionButton.setText(adItemData);
        AdMaterialInfo materialInfo = adItemData.getMaterial();
        if (materialInfo != null) {
            AdTextUtils.setTitle(getContext(), adItemData, titleView, materialInfo.getTitle());
            List<String> imageList = materialInfo.getImageUrls();

            if (imageList != null && !imageList.isEmpty()) {
                String mainImageUrl = imageList.get(0);
                // Only an image already in ResourceCache is used. On a cache miss this layout
                // shows no picture, and no blur is started.
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(mainImageUrl);
                if (bitmap != null) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    // The unblurred image backs the strip at once. A copy scaled to the card's
                    // default size is blurred, and through BlurCallback and its tasks it is
                    // rounded to 16dp and set as this view's own background.
                    contentLayout.setBackground(drawable);
                    Bitmap blurredBitmap = BitmapUtils.scale(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blur(blurredBitmap, 1f, 50, new BlurCallback(this, context, blurredBitmap));
                }
            }
        }
        descriptionView.setText(buildDescriptionText(adItemData));
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dp2px(context, 52.0f));
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        rootView.addView(contentLayout, contentParams);
        // AdViewBinder receives the previous viewBinding and its result replaces it. Each layout
        // passes its own text container here together with adClickListener.
        viewBinding = AdViewBinder.bind(getContext(), rootView, adItemData, viewBinding, adClickListener);
    }

    /**
     * Text for developerView in the side-icon layout. A non-empty subtitle gets a looked-up suffix
     * appended; otherwise, including when appInfo is null, a separate looked-up string is
     * returned.
     */
    private String buildTitleText(AdAppInfo2 appInfo) {
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getSubtitle())) {
            return appInfo.getSubtitle() + StringLookup.lookup("", "");
        }
        return StringLookup.lookup("", "");
    }

    /**
     * App layout that shows statistics. The icon is on the left and the action button on the
     * right. Between them is a column holding the title, then a row of source and size split by a
     * 1dp divider, then a row with the summary, a second divider and the ad tag. The title is
     * filled from the app name only when app info is present and not hidden.
     */
    private void layoutWithStats(AdItemData adItemData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(getContext());
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout statsContainer = new LinearLayout(getContext());
        statsContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.leftMargin = DensityUtils.dp2px(context, 10.0f);
        logoParams.rightMargin = DensityUtils.dp2px(context, 11.0f);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        logoParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout statsRow = new LinearLayout(getContext());
        statsRow.setGravity(Gravity.CENTER_VERTICAL);
        statsRow.setOrientation(LinearLayout.HORIZONTAL);
        statsRow.addView(sourceView);

        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 10.0f)
        );
        dividerParams.leftMargin = DensityUtils.dp2px(context, 7.0f);
        dividerParams.rightMargin = DensityUtils.dp2px(context, 7.0f);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

        statsRow.addView(divider);
        statsRow.addView(sizeView);
        LinearLayout detailRow = new LinearLayout(getContext());
        detailRow.setOrientation(LinearLayout.HORIZONTAL);
        detailRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Weight 1 gives the summary the spare width of the row, so it ellipsizes instead of
        // pushing the 1dp divider out.
        summaryParams.weight = 1;
        detailRow.addView(summaryView, summaryParams);

        View detailDivider = new View(context);
        int margin = DensityUtils.dp2px(context, 4.0f);
        LinearLayout.LayoutParams detailDividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 8.0f)
        );
        detailDividerParams.leftMargin = margin;
        detailDividerParams.rightMargin = margin;
        detailDividerParams.weight = 0;
        detailDivider.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

        detailRow.addView(detailDivider, detailDividerParams);
        LinearLayout.LayoutParams adTagParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adTagParams.weight = 0;
        adTagView = new AdTagView(getContext());
        adTagView.setStyle(Color.parseColor(StringLookup.lookup("", "")), 9);
        adTagView.setId(IdGenerator.generateViewId());
        detailRow.addView(adTagView, adTagParams);
        statsContainer.addView(titleView);
        int spacing = DensityUtils.dp2px(context, 4.0f);
        LinearLayout.LayoutParams statsRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);
        statsRowParams.topMargin = spacing;
        statsContainer.addView(statsRow, statsRowParams);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,

                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        detailParams.topMargin = spacing;
        statsContainer.addView(detailRow, detailParams);
        viewBinding = AdViewBinder.bind(getContext(), statsContainer, adItemData, viewBinding, adClickListener);
        // The logo goes in first, then the column with its RIGHT_OF and LEFT_OF params, then
        // actionContainer with the right-aligned params it got in initViews.
        contentLayout.addView(logoView);
        contentLayout.addView(statsContainer, logoParams);
        contentLayout.addView(actionContainer);

        loadImageInto(logoView, AdImageUrlUtils.getIconUrl(adItemData));

        AdAppInfo2 appInfo = adItemData.getAppInfo();
        if (appInfo != null) {
            // Hidden app info hides only the source and size row. The summary row and ad tag stay
            // visible, but the summary gets no text.
            if (adItemData.isAppInfoHidden()) {
                statsRow.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
                    String developer = appInfo.getDeveloper();
                    developer = StringLookup.lookup("", "").concat(developer);
                    // The prefixed developer string is cut to its first 8 characters; for example,
                    // a 12-character result keeps characters 0 through 7. With an empty developer,
                    // sourceView keeps no text.
                    if (developer.length() > 8) {
                        developer = developer.substring(0, 8);
                    }
                    sourceView.setText(developer);
                }
                // The size is divided by 1024 and truncated, with 1 as the floor: 2560 gives 2,
                // while 512 gives 0 and is shown as 1.
                int sizeMB = (int) (appInfo.getSize() / 1024);
                int displaySize = sizeMB > 0 ? sizeMB : 1;
                sizeView.setText(displaySize + StringLookup.lookup("", ""));
                summaryView.setText(appInfo.getSummary());
                AdTextUtils.setTitle(getContext(), adItemData, titleView, appInfo.getAppName());
            }
        } else {
            statsRow.setVisibility(View.GONE);
        }
        // The ad tag is filled in every case, including when app info is missing.
        adTagView.setData(adItemData, tagExtra);
        actionButton.reset();
        actionButton.updateState();
        actionButton.setText(adItemData);
    }

    /**
     * App layout used when AdTypeChecker does not ask for app details. It has the same icon,
     * column and button geometry as the stats layout. The column holds the title; then a row with
     * the label icon, download count, a faded 1dp divider, developer text and chevron; then the
     * description. Here the title comes from the material title, not the app name.
     */
    private void layoutWithSideIcon(AdItemData adItemData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(getContext());
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dp2px(context, 10.0f);
        containerParams.rightMargin = DensityUtils.dp2px(context, 11.0f);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
        containerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout detailsRow = new LinearLayout(getContext());
        detailsRow.setGravity(Gravity.CENTER_VERTICAL);
        detailsRow.setOrientation(LinearLayout.HORIZONTAL);
        detailsRow.addView(labelIcon);
        detailsRow.addView(downloadCountView);

        View rightSideModel = new View(context);
        LinearLayout.LayoutParams rightSideParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 8.0f)
        );
        rightSideParams.leftMargin = DensityUtils.dp2px(context, 7.0f);
        rightSideParams.rightMargin = DensityUtils.dp2px(context, 7.0f);
        rightSideParams.topMargin = DensityUtils.dp2px(context, 0.33f);
        rightSideModel.setLayoutParams(rightSideParams);
        rightSideModel.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));
        rightSideModel.setAlpha(0.7f);
        detailsRow.addView(rightSideModel);
        detailsRow.addView(developerView);
        detailsRow.addView(chevronView);
        contentContainer.addView(titleView);
        int spacing = DensityUtils.dp2px(context, 4.0f);
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        detailsParams.topMargin = spacing;
        contentContainer.addView(detailsRow, detailsParams);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        descriptionParams.topMargin = spacing;
        contentContainer.addView(descriptionView, descriptionParams);
        viewBinding = AdViewBinder.bind(getContext(), contentContainer, adItemData, viewBinding, adClickListener);
        contentLayout.addView(logoView);
        contentLayout.addView(contentContainer, containerParams);
        contentLayout.addView(actionContainer);
        loadImageInto(logoView, AdImageUrlUtils.getIconUrl(adItemData));
        AdMaterialInfo materialInfo = adItemData.getMaterial();
        if (materialInfo != null) {
            AdTextUtils.setTitle(getContext(), adItemData, titleView, materialInfo.getTitle());
        }
        AdAppInfo2 appInfo = adItemData.getAppInfo();
        // Null or hidden app info hides the whole details row. Otherwise the download count is
        // shown as its plain number, and the developer slot shows buildTitleText.
        if (appInfo != null) {
            if (adItemData.isAppInfoHidden()) {
                detailsRow.setVisibility(View.GONE);
            } else {
                downloadCountView.setText(String.valueOf(appInfo.getDownloadCount()));
                developerView.setText(buildTitleText(appInfo));
            }
        } else {
            detailsRow.setVisibility(View.GONE);
        }
        descriptionView.setText(buildDescriptionText(adItemData));
        actionButton.reset();
        actionButton.updateState();
        actionButton.setText(adItemData);
    }

    /**
     * Returns a new bitmap of the source's size in which pixels outside a rounded rectangle of the
     * given pixel radius are transparent; the source bitmap is only read. The order matters: the
     * canvas is cleared, then the anti-aliased round rectangle is drawn as a mask, and only after
     * that is SRC_IN set, so the source is kept only where the mask is opaque. The output uses
     * ARGB_4444, 4 bits per channel. It is package-private and is called by the blur tasks through
     * their callback's owner.
     */
    Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap dst = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return dst;
    }

    /**
     * Layout for non-app ads with no image URL. Only the title and description column is shown,
     * left-aligned with a 24dp margin and kept left of the action button. No logo or icon is
     * loaded.
     */
    private void layoutTextOnly(AdItemData adItemData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(getContext());
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.addView(titleView);
        contentContainer.addView(descriptionView);
        viewBinding = AdViewBinder.bind(getContext(), contentContainer, adItemData, viewBinding, adClickListener);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentParams.leftMargin = DensityUtils.dp2px(context, 24.0f);
        float v = DensityUtils.dp2px(context, 27.0f);
        contentParams.topMargin = DensityUtils.dp2px(context, v);
        contentParams.bottomMargin = DensityUtils.dp2px(context, v);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(contentContainer, contentParams);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = DensityUtils.dp2px(context, 15.0f);
        contentLayout.addView(actionContainer, actionParams);

        AdMaterialInfo materialInfo = adItemData.getMaterial();
        if (materialInfo != null) {
            AdTextUtils.setTitle(getContext(), adItemData, titleView, materialInfo.getTitle());
        }
        descriptionView.setText(buildDescriptionText(adItemData));
        actionButton.reset();
        actionButton.updateState();
        actionButton.setText(adItemData);
    }

    /**
     * Loads an image by URL through ImageLoader and applies the result through View.post, which
     * queues the update on this view's UI thread. A static bitmap is set directly.
     */
    private void loadImageInto(final RoundGifImageView imageView, final String url) {
        ImageLoader.getInstance().load(url, new ImageCallbacks.ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String key, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String key, byte[] data, File file) {
                // For GIF results, the overlay color is set before the GIF bytes and file are
                // handed to the view.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(StringLookup.lookup("", "")));
                            imageView.setGifData(data, file);
                        }
                    }
                });
            }
        });
    }
}
