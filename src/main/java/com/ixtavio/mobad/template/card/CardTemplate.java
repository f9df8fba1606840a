/*
 * Builds and drives a card-shaped ad view in ten layout styles, 0 through 9, each chosen by one
 * static factory. The constructor sizes the card from the style, builds the view tree (root,
 * hidden container, rounded content area, then an image, blurred media or multi-image view, a
 * gradient, info and action bars), reveals the inner parts and attaches a visibility monitor. The
 * container stays gone until setData accepts data, then becomes visible and is bound with text,
 * images and countdowns. One listener, set through setListener, receives clicks, view events,
 * image status, show, error and data-ready callbacks. The volatile destroyed flag stops image
 * loads from touching views after destroy.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.BlurView;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.BottomView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

public class CardTemplate implements AdTemplate2 {

    /**
     * Created only for overlay styles (3, 4, 5, 7, 8, 9); stays null otherwise, hence the null
     * check in showViews.
     */
    private TextView descriptionView;
    private Context context;
    /**
     * Holds every visible part of the card and the visibility monitor; starts GONE and is shown by
     * setData.
     */
    private BaseTemplateView containerView;
    private TemplateCardView bottomView;
    private AdTemplate2.TemplateListener listener;
    private TemplateData adData;
    private ImageLoader imageLoaderListener;
    /**
     * Volatile because image callbacks and the thread-pool task read it off the UI thread; once
     * true it never goes back to false.
     */
    private volatile boolean destroyed = false;
    private RootLayout rootView;
    /**
     * Returned unchanged by getPosition; this class never reads it otherwise.
     */
    private int index;
    private RoundLayout contentLayout;
    private RelativeLayout gradientLayout;
    private CardFooter actionView;
    /**
     * Always 0 to 9, because the constructor is private and each factory passes one fixed value.
     */
    private int templateType;
    /**
     * Image height plus 24dp; used only for the root layout's aspect ratio.
     */
    private int cardHeight;
    /**
     * These starting values are raw pixels and are replaced with dp-based sizes by initSizes,
     * which covers every style 0 to 9.
     */
    private int imageWidth = 328;
    private int imageHeight = 290;
    private int gradientHeight = 64;
    private AppInfoView labelView;
    private MultiImageView videoView;
    private BlurView mediaView;
    private RelativeLayout imageContainer;
    private ImageView imageView;
    private BottomView pendantView;
    private BottomBarView closeView;

    /**
     * The call order matters: initSizes must run before buildLayout, whose views are sized from
     * imageWidth and imageHeight, and showViews and addVisibilityWatcher need contentLayout,
     * bottomView and containerView to exist.
     */
    private CardTemplate(Context ctx, AdConfig2 config, int index, int style, ImageLoader imageLoaderListener) {
        context = ctx;
        templateType = style;
        this.index = index;
        this.imageLoaderListener = imageLoaderListener;
        initSizes();
        buildLayout(config);
        showViews();
        addVisibilityWatcher();
    }

    /**
     * Style 0: plain image with the info bar and label below it.
     */
    public static CardTemplate createType0(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 0, imageLoaderListener);
    }

    public static CardTemplate createType1(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 1, imageLoaderListener);
    }

    public static CardTemplate createType2(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 2, imageLoaderListener);
    }

    /**
     * Style 3: blurred icon image with overlay info; like style 7, it needs an icon URL instead of
     * images.
     */
    public static CardTemplate createType3(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 3, imageLoaderListener);
    }

    public static CardTemplate createType4(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 4, imageLoaderListener);
    }

    public static CardTemplate createType5(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 5, imageLoaderListener);
    }

    /**
     * Style 6: same multi-image view as style 2.
     */
    public static CardTemplate createType6(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 6, imageLoaderListener);
    }

    public static CardTemplate createType7(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 7, imageLoaderListener);
    }

    /**
     * Style 8: overlay style with an extra countdown view in the top-left corner.
     */
    public static CardTemplate createType8(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 8, imageLoaderListener);
    }

    public static CardTemplate createType9(Context ctx, AdConfig2 config, int index, ImageLoader imageLoaderListener) {
        return new CardTemplate(ctx, config, index, 9, imageLoaderListener);
    }

    /**
     * With a null config, AdConfig2.createDefault supplies the size limits.
     */
    private void buildLayout(AdConfig2 config) {
        if (config == null) {
            config = AdConfig2.createDefault(context);
        }
        // The ratio is width over card height; for style 0, 328dp / (184 + 24)dp gives about 1.58.
        rootView = new RootLayout(context, new RootLayout.ContainerParams(config.maxWidth, config.maxHeight, imageWidth, (float) imageWidth / cardHeight));
        containerView = new BaseTemplateView(context);

        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams3.width = imageWidth;
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerView.setId(View.generateViewId());
        containerView.setLayoutParams(layoutParams3);
        // Kept gone so nothing shows before setData validates data.
        containerView.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(containerView, layoutParams2);

        rootView.setLayoutParams(layoutParams3);
        // Subviews go in before the label, because addLabel positions the label below
        // contentLayout's id.
        addSubviews();

        if (!isBottomStyle()) {
            addLabel();
        }
        addBottom();

        // Only style 8 gets this view, and it is added only if the view reports itself available;
        // bindAd and the visibility watcher check the same condition.
        if (isPendantType()) {
            pendantView = new BottomView(context);
            if (pendantView.isAvailable()) {
                RelativeLayout.LayoutParams pendantParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pendantParams.leftMargin = ScreenUtils.dpToPx(context, 12);
                pendantParams.topMargin = ScreenUtils.dpToPx(context, 12);
                contentLayout.addView(pendantView.getView(), pendantParams);
            }
        }

        // Reads the listener field when a click happens, so a listener set after construction
        // still gets clicks.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] info) {
                if (listener != null) {
                    listener.onClick(view, info);
                }
            }
        };
        containerView.setOnClickListener(clickListener);
        containerView.setOnTouchListener(clickListener);
        // Logs each view event with its code, stop flag and view class, then forwards it
        // unchanged.
        containerView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int event, boolean stop) {
                Logger2.debug(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + event
                                + StringLookup.decode("", "") + stop
                                + StringLookup.decode("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, stop);
                }
            }
        });
    }

    /**
     * Binds views that buildLayout created for this style; the switch mirrors the one in
     * addSubviews, so each branch finds its target view.
     */
    private void bindAd(TemplateData data) {
        bindBottom(data);

        switch (templateType) {
            case 3:
            case 7:
                loadMediaImage(data);
                break;
            case 2:
            case 6:
                bindVideo(data);
                break;
            default:
                loadFirstImage(data);
        }

        // Non-overlay styles 0, 1, 2 and 6 show a separate action bar and label, filled here.
        if (!isBottomStyle()) {
            bindActionInfo(data);
            bindAdLabel(data);
        }

        if (isPendantType() && pendantView.isAvailable()) {
            // Defaults of 30 counts at 1000 ms each, replaced when extraParams has the keys; a
            // non-numeric value makes Integer.parseInt throw NumberFormatException out of setData.
            int maxCount = 30;
            int interval = 1000;
            if (data.extraParams.containsKey(StringLookup.decode("", ""))) {
                maxCount = Integer.parseInt(data.extraParams.get(StringLookup.decode("", "")));
            }
            if (data.extraParams.containsKey(StringLookup.decode("", ""))) {
                interval = Integer.parseInt(data.extraParams.get(StringLookup.decode("", "")));
            }
            pendantView.bindCountdown(interval, maxCount, data.countdownData);
        }

        // closeView exists only for styles 7 and 9; binding also shows it, without waiting for the
        // visibility watcher.
        if (closeView != null && closeView.isAvailable()) {
            closeView.bindCountdown(data.closeDelay, data.closeDuration, data.countdownData);
            closeView.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles 0, 3, 4, 7 and 8 use a 328x184dp image; styles 1, 2, 5, 6 and 9 use 328x216dp. The
     * gradient is always 64dp tall.
     */
    private void initSizes() {
        gradientHeight = ScreenUtils.dpToPx(context, 64);
        switch (templateType) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                imageWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 184);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            case 9:
                imageWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 216);
                break;
        }
        cardHeight = imageHeight + ScreenUtils.dpToPx(context, 24);
    }

    /**
     * The order of addView calls sets the drawing order: the image comes first, then the gradient
     * on top of it, then the text and buttons over both.
     */
    private void addSubviews() {
        contentLayout = new RoundLayout(context);
        contentLayout.setCornerRadius(ScreenUtils.dpToPx(context, 14));
        contentLayout.setId(View.generateViewId());

        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // Hidden until showViews, which the constructor calls right after buildLayout.
        contentLayout.setVisibility(View.INVISIBLE);
        containerView.addView(contentLayout, imageLayoutParams);

        switch (templateType) {
            case 3:
            case 7:
                addMediaView();
                break;
            case 6:
            case 2:
                addVideoView();
                break;
            default:
                addImageView();
        }
        addGradient();

        // Overlay styles get a description and a compact action button inside the image area; the
        // others get a full-width action bar.
        if (isBottomStyle()) {
            addDescription();
            addActionButton();
        } else {
            addActionView();
        }
        if (hasCloseButton()) {
            addCloseButton();
        }
    }

    private void bindActionInfo(TemplateData data) {
        actionView.bind(data.title, data.subtitle, data.icon, data.name, data.buttonText, data.buttonStyle);
    }

    /**
     * The label stays hidden unless adExtra exists and both its key and value are non-empty.
     */
    private void bindAdLabel(TemplateData data) {
        if (data.adExtra == null) {
            return;
        }
        AdExtra extra = data.adExtra;
        if (TextUtils.isEmpty(extra.key) || TextUtils.isEmpty(extra.value)) {
            return;
        }
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setTitleAndDesc(extra.key, extra.value);
        }
    }

    /**
     * An empty or null image list leaves the multi-image view blank; setData has already rejected
     * that case for style 2 and 6.
     */
    private void bindVideo(TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }

        if (videoView != null) {
            videoView.setData(data, imageLoaderListener, destroyed, data.carouselMode);
        }
    }

    private void bindBottom(TemplateData data) {
        bottomView.bindData(data);
    }

    /**
     * Both branches create the label hidden; bindAdLabel shows it only when there is text to
     * display.
     */
    private void addLabel() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup parent = null;
        if (isBottomStyle()) {
            labelView = AppInfoView.createCompact(context);
            labelView.setId(View.generateViewId());

            layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            labelView.setGravity(Gravity.LEFT);
            labelView.setVisibility(View.INVISIBLE);
            parent = contentLayout;
        } else {
            labelView = AppInfoView.createDark(context);

            layoutParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
            layoutParams.topMargin = ScreenUtils.dpToPx(context, 10);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            labelView.setVisibility(View.INVISIBLE);
            parent = containerView;
        }
        parent.addView(labelView, layoutParams);
    }

    /**
     * The bar is 60dp tall and anchored to the bottom of the image area; non-overlay styles lift
     * it 12dp off the bottom.
     */
    private void addBottom() {
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(imageWidth, ScreenUtils.dpToPx(context, 60));
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        if (isBottomStyle()) {
            bottomView = TemplateCardView.create(context, 2, imageLoaderListener,
                    hasCloseButton(), true);
        } else {
            bottomView = TemplateCardView.create(context);
            bottomView.setId(View.generateViewId());
            layoutParams1.bottomMargin = ScreenUtils.dpToPx(context, 12);
        }
        bottomView.setVisibility(View.INVISIBLE);
        contentLayout.addView(bottomView, layoutParams1);
    }

    private boolean isPendantType() {
        return templateType == 8;
    }

    private void addDescription() {
        descriptionView = new TextView(context);
        descriptionView.setTextColor(context.getResources().getColor(R.color.opos_mobad_description_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.decode("", "")));
        descriptionView.setSingleLine(true);

        RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionView.setGravity(Gravity.LEFT);
        descriptionParams.leftMargin = ScreenUtils.dpToPx(context, 16);
        descriptionParams.bottomMargin = ScreenUtils.dpToPx(context, 8);
        descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        descriptionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(descriptionView, descriptionParams);
    }

    /**
     * With no layout rules the button sits at the top-left of the content area.
     */
    private void addActionButton() {
        actionView = CardFooter.create(context, 8, imageLoaderListener);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionView.setId(View.generateViewId());
        actionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(actionView, actionParams);
    }

    /**
     * A 28dp row at the top-left, inset 12dp on both sides, with a 20dp icon; it stays invisible
     * until bindAd or the first visible event shows it.
     */
    private void addCloseButton() {
        closeView = new BottomBarView(context, 0, 28, 28, null);
        closeView.setTextSize(12);
        closeView.setIconSize(ScreenUtils.dpToPx(context, 20), ScreenUtils.dpToPx(context, 20));
        closeView.getView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 28));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = ScreenUtils.dpToPx(context, 12);
        params.leftMargin = ScreenUtils.dpToPx(context, 12);
        if (closeView.getView() != null && contentLayout != null) {
            contentLayout.addView(closeView.getView(), params);
        }
    }

    /**
     * The blurred view fills a container sized exactly to the image area.
     */
    private void addMediaView() {
        imageContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(imageContainer, imageParams);
        mediaView = BlurView.create(context, 1);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageContainer.addView(mediaView, mediaParams);
    }

    /**
     * Overlay styles use a vertical gradient from transparent to 0x8A000000, which is black at
     * alpha 138 of 255, so text on the image stays readable. The other styles use a drawable
     * resource.
     */
    private void addGradient() {
        gradientLayout = new RelativeLayout(context);
        if (isBottomStyle()) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0, 0x8A000000});
            drawable.setShape(GradientDrawable.RECTANGLE);
            gradientLayout.setBackground(drawable);
        } else {
            gradientLayout.setBackgroundResource(R.drawable.opos_mobad_drawable_shape_gradient);
        }

        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(imageWidth, gradientHeight);
        gradientLayout.setVisibility(View.VISIBLE);
        gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(gradientLayout, gradientParams);
    }

    private void addVideoView() {
        videoView = MultiImageView.create(context, imageWidth, imageHeight, true);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(videoView, videoParams);
    }

    private void addImageView() {
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(imageView, imageParams);
    }

    /**
     * FIT_XY stretches the first image to fill the full image area, whatever its own aspect ratio.
     */
    private void loadFirstImage(final TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoaderListener.loadImage(data.images.get(0).url, data.images.get(0).md5, imageWidth, imageHeight, new ImageLoader.ImageCallback() {
            @Override
            public void onImageResult(final int status, final Bitmap bitmap) {
                // The first destroyed check avoids work in the callback; the one inside the posted
                // runnable catches a destroy that happens before it runs.
                if (destroyed) {
                    return;
                }
                if (data.images.get(0) == null) {
                    Logger2.info(StringLookup.decode("", ""),
                            StringLookup.decode("", ""));
                    return;
                }
                // statuses 0 and 1 still deliver a bitmap; 1 is also reported
                if (status == 0 || status == 1) {
                    if (status == 1 && listener != null) {
                        listener.onImageStatus(status);
                    }
                    // The bitmap is set on the UI thread, since the callback may arrive on another
                    // thread; recycled or null bitmaps are skipped.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            if (bitmap != null && !bitmap.isRecycled()) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else if (listener != null) {
                    listener.onImageStatus(status);
                }
            }
        });
    }

    /**
     * Full width; the non-overlay variant gets a 12dp gap above it.
     */
    private void addActionView() {
        RelativeLayout.LayoutParams buttomParams = new RelativeLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isBottomStyle()) {
            actionView = CardFooter.create(context, 1, imageLoaderListener);
        } else {
            actionView = CardFooter.create(context, false, imageLoaderListener);
            buttomParams.topMargin = ScreenUtils.dpToPx(context, 12);
        }
        actionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(actionView, buttomParams);
    }

    // Styles whose info bar is laid over the image instead of below it.
    private boolean isBottomStyle() {
        return templateType == 3 || templateType == 4 || templateType == 5 || templateType == 7 || templateType == 8 || templateType == 9;
    }

    /**
     * Only styles 7 and 9 build a close bar, so closeView stays null for all others.
     */
    private boolean hasCloseButton() {
        return templateType == 7 || templateType == 9;
    }

    /**
     * A missing loader, icon or media view is logged and leaves the blurred view empty.
     */
    private void loadMediaImage(final TemplateData data) {
        if (imageLoaderListener == null) {
            Logger2.info(StringLookup.decode("", ""),
                    StringLookup.decode("", ""));
            return;
        }

        if (data.icon == null || mediaView == null) {
            Logger2.info(StringLookup.decode("", ""),
                    StringLookup.decode("", ""));
            return;
        }

        // Decoding runs in the thread pool. The icon is requested as a square mediaView.size dp on
        // each side, and the result is handed back to the UI thread before it touches the view.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    Logger2.info(StringLookup.decode("", ""),
                            StringLookup.decode("", ""));
                    return;
                }
                ImageInfo imageInfo = data.icon;
                ViewHelper.loadBitmapSized(imageInfo.url, imageInfo.md5, ScreenUtils.dpToPx(context, mediaView.size),
                        ScreenUtils.dpToPx(context, mediaView.size), imageLoaderListener, new BitmapCallback() {
                            @Override
                            public void onBitmap(final Bitmap bitmap) {
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            Logger2.info(StringLookup.decode("", ""),
                                                    StringLookup.decode("", ""));
                                            return;
                                        }
                                        if (bitmap == null) {
                                            Logger2.info(StringLookup.decode("", ""),
                                                    StringLookup.decode("", ""));
                                            return;
                                        }
                                        mediaView.setBitmap(bitmap, 16);
                                    }
                                });
                            }
                        }, listener);
            }
        });
    }

    /**
     * The monitor is a zero-size child of the container, so it reports the container's visibility
     * without taking space.
     */
    private void addVisibilityWatcher() {
        final VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Visibility events that arrive before setData stores data are ignored, and the
                // listener stays registered for later events.
                if (adData == null) {
                    return;
                }
                if (visible) {
                    if (listener != null) {
                        listener.onShow();
                    }

                    if (isPendantType() && pendantView.isAvailable()) {
                        if (pendantView.getView().getVisibility() != View.VISIBLE) {
                            pendantView.getView().setVisibility(View.VISIBLE);
                        }
                    }

                    // Unregistering after the first visible event with data makes onShow fire at
                    // most once; the rest of this callback still runs.
                    visibilityMonitor.setVisibilityListener((VisibilityMonitor.VisibilityListener) null);
                    if (closeView != null && closeView.isAvailable()) {
                        if (closeView.getView().getVisibility() != View.VISIBLE) {
                            closeView.getView().setVisibility(View.VISIBLE);
                        }
                    }
                }
                Logger2.info(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + visible);
            }
        });

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(0, 0);
        containerView.addView(visibilityMonitor, layoutParams2);
    }

    /**
     * Reveals the parts that were built invisible; the label, countdown and close views stay
     * hidden until data or visibility shows them.
     */
    private void showViews() {
        contentLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        if (descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
        }
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void start() {
        // Starts the close countdown only for styles 7 and 9, because other styles have no
        // closeView.
        if (closeView != null && closeView.isAvailable()) {
            closeView.startCountdown();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Stores the listener for this class's own callbacks and passes it to each subview that exists
     * for the current style.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener containerListener) {
        listener = containerListener;
        if (bottomView != null) {
            bottomView.setInteractionListener(containerListener);
        }
        if (labelView != null) {
            labelView.setListener(containerListener);
        }
        if (actionView != null) {
            actionView.setInteractionListener(containerListener);
        }
        if (videoView != null) {
            videoView.setListener(containerListener);
        }
        if (pendantView != null) {
            pendantView.setInteractionListener(containerListener);
        }
        if (closeView != null) {
            closeView.setInteractionListener(containerListener);
        }
    }

    /**
     * The error paths call listener.onError without a null check, so setListener must run before
     * setData for those paths.
     */
    @Override
    public void setData(TemplateBuilder builder) {
        String tag = StringLookup.decode("", "");
        String msg = StringLookup.decode("", "");
        boolean hasML = true;

        TemplateData data = null;
        if (builder == null) {
            Logger2.info(tag, msg);
            listener.onError(1);
            return;
        }

        data = builder.buildImageTemplate();
        if (data == null) {
            Logger2.info(tag, msg);
            listener.onError(1);
            return;
        }

        // Styles other than 3 and 7 need at least one image; styles 3 and 7 instead need an icon
        // with a non-empty URL. Either failure reports error code 1.
        if (templateType != 3 && templateType != 7) {
            if (data.images == null || data.images.size() <= 0) {
                hasML = false;
            }

            if (!hasML) {
                Logger2.info(StringLookup.decode("", ""),
                        StringLookup.decode("", ""));
                listener.onError(1);
                return;
            }
        }

        if (templateType == 3 || templateType == 7) {
            if (data.icon == null || TextUtils.isEmpty(data.icon.url)) {
                Logger2.info(StringLookup.decode("", ""),
                        StringLookup.decode("", ""));
                listener.onError(1);
                return;
            }
        }
        Logger2.info(StringLookup.decode("", ""),
                StringLookup.decode("", ""));
        // onDataReady fires only on the first accepted data; a later setData rebinds without
        // announcing again.
        if (adData == null && listener != null) {
            listener.onDataReady();
        }
        adData = data;
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (containerView != null && containerView.getVisibility() != View.VISIBLE) {
            containerView.setVisibility(View.VISIBLE);
        }
        bindAd(adData);
    }

    /**
     * The flag is set before views are torn down, so pending image callbacks see it and return;
     * clearing adData also makes the visibility watcher ignore later events.
     */
    @Override
    public void destroy() {
        Logger2.info(StringLookup.decode("", ""),
                StringLookup.decode("", ""));
        adData = null;
        destroyed = true;
        if (rootView != null) {
            // Detaches the container and everything in it from the root; getView still returns the
            // now-empty root.
            rootView.removeAllViews();
        }
        if (videoView != null) {
            videoView.stop();
        }
        if (pendantView != null) {
            pendantView.release();
        }
        if (closeView != null && closeView.isAvailable()) {
            closeView.release();
        }
        if (bottomView != null) {
            bottomView.stopAnimation();
        }
    }

    @Override
    public int getPosition() {
        return index;
    }
}
