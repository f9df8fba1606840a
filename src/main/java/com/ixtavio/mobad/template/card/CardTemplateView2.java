/*
 * Builds one of seven fixed-size ad card layouts, chosen by a factory method, and then fills it
 * from template data. The constructor runs computeSizes, setupViews, showViews and addExposureView
 * in that order. setData checks the data, makes the hidden container visible and calls
 * bindContent. bindContent loads images on background threads and posts the results to the UI
 * thread. The volatile destroyed flag and currentData are shared with those callbacks and with the
 * visibility monitor, so destroy makes late image results and exposure events do nothing.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.BlurView;
import com.ixtavio.mobad.template.cmn.BottomView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * 自渲染广告卡片模版
 *
 */
public class CardTemplateView2 implements AdTemplate2 {
    /**
     * Variant codes stored in type. computeSizes and the add and bind methods branch on them, and
     * only the seven factory methods below set them.
     */
    private static final int TYPE_VARIANT_A = 0;
    private static final int TYPE_VARIANT_B = 1;
    private static final int TYPE_VARIANT_C = 2;
    private static final int TYPE_VARIANT_D = 3;
    private static final int TYPE_VARIANT_E = 4;
    private static final int TYPE_VARIANT_F = 5;
    private static final int TYPE_VARIANT_G = 6;

    private Context context;
    /**
     * One of the TYPE_VARIANT codes. It is fixed at construction and read by every layout and bind
     * branch.
     */
    private int type;
    /**
     * Holds the style argument from the factory unchanged. Only getPosition reads it.
     */
    private int position;
    /**
     * The last data accepted by setData. It is null before the first accepted call and after
     * destroy, which makes the exposure callback ignore visibility and lets setData fire onReady
     * only once.
     */
    private TemplateData currentData;
    /**
     * Raw pixel fallbacks. computeSizes replaces both with dp-converted values for every variant
     * the factories create.
     */
    private int width = 256;
    private int height = 144;
    /**
     * Height in dp of the top info view added by addMediaView. It is 66 by default and is lowered
     * to 52 for variants B and F before the layout params are built.
     */
    private int createVariantB = 66;
    /**
     * Height of the gradient layer. It starts as a raw 66, but computeSizes converts it to 66dp in
     * pixels before any view uses it.
     */
    private int createVariantE = 66;
    /**
     * Card height plus 24dp of space below the media. It is the denominator of the aspect ratio
     * handed to RootLayout.
     */
    private int createVariantF;

    private ImageLoader imageLoader;
    private AdTemplate2.TemplateListener listener;

    /**
     * Volatile because image and thread-pool callbacks read it off the UI thread. Once destroy
     * sets it, those callbacks drop their results.
     */
    private volatile boolean destroyed = false;
    /**
     * True only for variant C, which swaps the single image for a MultiImageView and binds through
     * bindVideo.
     */
    private boolean isSquare = false;

    private RootLayout rootView;
    private BaseTemplateView rootContainer;
    private RoundLayout mediaContainer;
    private RelativeLayout gradientLayer;
    private ImageView imageView;
    private RelativeLayout blurContainer;
    private AppInfoView auxView;
    private TemplateCardView mediaView;
    private BlurView blurLayer;
    private CardFooter actionButton;
    private MultiImageView videoView;

    private CompactComplianceView tagView;
    private BottomBarView countdownView;

    /**
     * 卡片底部视图，仅类型G使用
     */
    private com.ixtavio.mobad.template.cmn.BottomView bottomView;

    /**
     * Each factory differs only in the variant code it passes. style becomes the value getPosition
     * returns, and loader is shared by every child view that loads images.
     */
    public static CardTemplateView2 createVariantA(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_A, loader);
    }

    public static CardTemplateView2 createVariantB(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_B, loader);
    }

    public static CardTemplateView2 createVariantC(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_C, loader);
    }

    public static CardTemplateView2 createVariantD(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_D, loader);
    }

    public static CardTemplateView2 createVariantE(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_E, loader);
    }

    public static CardTemplateView2 createVariantF(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_F, loader);
    }

    public static CardTemplateView2 createVariantG(Context context, AdConfig2 config, int style, ImageLoader loader) {
        return new CardTemplateView2(context, config, style, TYPE_VARIANT_G, loader);
    }

    /**
     * The order matters: sizes must be computed before setupViews builds views with them, and
     * showViews reveals views that setupViews created. The exposure monitor is added last, inside
     * the finished container.
     */
    private CardTemplateView2(Context context, AdConfig2 config, int style, int type, ImageLoader loader) {
        this.context = context;
        this.type = type;
        this.position = style;
        this.imageLoader = loader;
        computeSizes();
        setupViews(config);
        showViews();
        addExposureView();
    }

    /**
     * Example at density 2 for variant C: width 512px, height 432px, and createVariantF becomes
     * 432 + 48 = 480px, so setupViews passes a ratio of 512 / 480 ≈ 1.07. Variants A, E and G use
     * 328×184dp, B and F use 328×216dp, and D uses 256×144dp.
     */
    private void computeSizes() {
        createVariantE = ScreenUtils.dpToPx(context, 66);
        switch (type) {
            case TYPE_VARIANT_A:
            case TYPE_VARIANT_E:
            case TYPE_VARIANT_G:
                width = ScreenUtils.dpToPx(context, 328);
                height = ScreenUtils.dpToPx(context, 184);
                break;
            case TYPE_VARIANT_B:
            case TYPE_VARIANT_F:
                width = ScreenUtils.dpToPx(context, 328);
                height = ScreenUtils.dpToPx(context, 216);
                break;
            case TYPE_VARIANT_C:
                width = ScreenUtils.dpToPx(context, 256);
                height = ScreenUtils.dpToPx(context, 216);
                isSquare = true;
                break;
            case TYPE_VARIANT_D:
                width = ScreenUtils.dpToPx(context, 256);
                height = ScreenUtils.dpToPx(context, 144);
                break;
            default:
                break;
        }
        createVariantF = height + ScreenUtils.dpToPx(context, 24);
    }

    /**
     * A null config falls back to AdConfig2.defaultConfig. The card container stays GONE until
     * setData accepts data, so an empty card never shows.
     */
    private void setupViews(AdConfig2 cfg) {
        if (cfg == null) {
            cfg = AdConfig2.defaultConfig(context);
        }

        // RootLayout receives the requested size from the config, together with the card width and
        // the ratio of width to total height. For variant A that ratio is 328 / (184 + 24) ≈ 1.58.
        rootView = new RootLayout(context, new RootLayout.ContainerParams(cfg.width, cfg.height,
                width, (float) width / createVariantF));

        rootContainer = new BaseTemplateView(context);
        ViewGroup.LayoutParams rrp = new ViewGroup.LayoutParams(width, (int) ViewGroup.LayoutParams.WRAP_CONTENT);
        rrp.width = width;
        rrp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootContainer.setId(View.generateViewId());
        rootContainer.setLayoutParams(rrp);
        rootContainer.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rrlp = new RelativeLayout.LayoutParams(width,
                (int) RelativeLayout.LayoutParams.WRAP_CONTENT);
        rrlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The card container is centred in the root, so any extra space the config gives the root
        // is split evenly around the card.
        rootView.addView(rootContainer, rrlp);
        rootView.setLayoutParams(rrp);

        initBaseLayout();

        // Only variant G gets the bottom view, placed 12dp from the lower-left corner of the
        // media. It is added only when isAvailable reports true, and the exposure callback later
        // makes it visible if it is not already.
        if (isSpecialType()) {
            bottomView = new BottomView(context);
            if (bottomView.isAvailable()) {
                RelativeLayout.LayoutParams BottomViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                BottomViewLp.leftMargin = ScreenUtils.dpToPx(context, 12F);
                BottomViewLp.bottomMargin = ScreenUtils.dpToPx(context, 12F);
                BottomViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mediaContainer.addView(bottomView.getView(), BottomViewLp);
            }
        }
        // One listener object serves both click and touch. It reads the listener field at event
        // time, so a later setListener still takes effect.
        ClickListener handleTouchEvent = new ClickListener() {
            @Override
            public void onClick(View child, int[] source) {
                if (listener != null) {
                    listener.onClick(child, source);
                }
            }
        };

        rootContainer.setOnClickListener(handleTouchEvent);
        rootContainer.setOnTouchListener(handleTouchEvent);
        // Forwards view events to the current listener, along with whether they came from the
        // user.
        rootContainer.setViewEventListener(new ViewEventListener() {
            @Override
            public void onEvent(View view, int eventType, boolean fromUser) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + eventType + StringLookup.lookup("", "") + fromUser + StringLookup.lookup("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, eventType, fromUser);
                }
            }
        });
    }


    /**
     * First builds the rounded media area, then one main media view: multi-image for C, blurred
     * cover for D, single image otherwise. It then adds either the overlay layout (B, E, F, G: top
     * info plus action footer) or the bottom layout (A, C, D: bottom footer plus top info strip).
     */
    private void initBaseLayout() {
        // 圆角图容器
        mediaContainer = new RoundLayout(context);
        mediaContainer.setRadius(ScreenUtils.dpToPx(context, 16));
        mediaContainer.setId(View.generateViewId());
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(width, height);
        mediaContainer.setVisibility(View.INVISIBLE);
        // Starts INVISIBLE, and showViews turns it visible at the end of construction. The whole
        // card still stays hidden by its GONE container.
        rootContainer.addView(mediaContainer, mlp);

        // 主图区域：多图、模糊背景或单图
        if (isSquare) {
            addVideoView();
        } else if (type == TYPE_VARIANT_D) {
            addBlurLayer();
        } else {
            addImageView();
        }

        // 模板中包含渐变色背景层
        if (usesOverlayLayout()) {
            addMediaView();
            addActionButton();
        } else {
            addBottomInfo();
            addInfoView();
        }
        // 模板中包含倒计时跳过视图
        if (type == TYPE_VARIANT_B || type == TYPE_VARIANT_F) {
            addTagView();
            if (isTypeFive()) {
                addCountdown();
            }
        }
    }

    /**
     * Footer for the overlay variants, created hidden and revealed by showViews. Unlike the footer
     * from addBottomInfo, it is never passed to bindAppInfo.
     */
    private void addActionButton() {
        actionButton = CardFooter.create(context, 9, imageLoader);
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        alp.bottomMargin = ScreenUtils.dpToPx(context, 12);
        actionButton.setId(View.generateViewId());
        actionButton.setVisibility(View.INVISIBLE);
        mediaContainer.addView(actionButton, alp);
    }

    /**
     * Only variant F reaches here. The bar is 28dp tall, sits 12dp from the bottom and left of the
     * media, and stays INVISIBLE until the first exposure with data shows it. resume, pause and
     * setContent reach it only while isAvailable is true.
     */
    private void addCountdown() {
        countdownView = new BottomBarView(context, 0, 28, 28, null);
        countdownView.setCornerRadius(12);
        countdownView.setSize(ScreenUtils.dpToPx(context, 20), ScreenUtils.dpToPx(context, 20));
        countdownView.setMargins(8, 0, 10, 0);
        countdownView.getView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ScreenUtils.dpToPx(context, 28F));
        clp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        clp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        clp.bottomMargin = ScreenUtils.dpToPx(context, 12);
        clp.leftMargin = ScreenUtils.dpToPx(context, 12);

        // The bar is added only when BottomBarView produced a view.
        if (countdownView.getView() != null && mediaContainer != null) {
            mediaContainer.addView(countdownView.getView(), clp);
        }
    }

    /**
     * Adds the gradient first, so the info view added after it is drawn on top of it.
     */
    private void addMediaView() {
        addGradientLayer();
        if (type == TYPE_VARIANT_B || type == TYPE_VARIANT_F) {
            mediaView = TemplateCardView.create(context, 3,
                    imageLoader, true, true);
            // Lowers the info view height to 52dp for B and F. It must be set before the layout
            // params on the next lines read it.
            createVariantB = 52;
        } else {
            mediaView = TemplateCardView.create(context, 2,
                    imageLoader, false, true);
        }
        mediaView.setId(View.generateViewId());
        mediaView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(width,
                ScreenUtils.dpToPx(context, createVariantB));
        mlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mediaContainer.addView(mediaView, mlp);
    }

    /**
     * Adds the gradient strip, then a 26dp info view at the top of the media.
     */
    private void addInfoView() {
        addGradientLayer();
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(width,
                ScreenUtils.dpToPx(context, 26));

        if (type == TYPE_VARIANT_E || type == TYPE_VARIANT_G) {
            mediaView = TemplateCardView.create(context, 1);
            vlp.topMargin = ScreenUtils.dpToPx(context, 10);
        } else {
            mediaView = TemplateCardView.create(context);
            vlp.topMargin = ScreenUtils.dpToPx(context, 12);
        }
        mediaView.setId(View.generateViewId());
        mediaView.setVisibility(View.INVISIBLE);
        mediaContainer.addView(mediaView, vlp);
    }

    /**
     * Variants that float their info over the media. bindContent skips bindAppInfo for them.
     */
    private boolean usesOverlayLayout() {
        return type == TYPE_VARIANT_E || type == TYPE_VARIANT_B || type == TYPE_VARIANT_F || type == TYPE_VARIANT_G;
    }

    private boolean isSpecialType() {
        return type == TYPE_VARIANT_G;
    }

    private boolean isTypeFive() {
        return type == TYPE_VARIANT_F;
    }

    /**
     * The tag goes into rootContainer rather than mediaContainer because BELOW only resolves
     * against a sibling, here the media container whose id was generated in initBaseLayout. It
     * stays INVISIBLE until bindLabel finds a key and a value.
     */
    private void addTagView() {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagView = new CompactComplianceView(context, Color.parseColor(StringLookup.lookup("", "")));
        rlp.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        rlp.topMargin = ScreenUtils.dpToPx(context, 8);
        tagView.setVisibility(View.INVISIBLE);
        rootContainer.addView(tagView, rlp);
    }

    /**
     * Variant D only. A container at full card size holds the BlurView, which
     * bindBlurredBackground later fills from the cover image.
     */
    private void addBlurLayer() {
        blurContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(width, height);
        mediaContainer.addView(blurContainer, clp);

        blurLayer = BlurView.create(context, 1);
        RelativeLayout.LayoutParams rrlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        blurContainer.addView(blurLayer, rrlp);
    }

    /**
     * A strip createVariantE high at the top of the media. E and G draw it in code, going from
     * transparent at the bottom to translucent black at the top; the other variants use a drawable
     * resource.
     */
    private void addGradientLayer() {
        gradientLayer = new RelativeLayout(context);
        if (type == TYPE_VARIANT_E || type == TYPE_VARIANT_G) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{Color.TRANSPARENT, 0x8A000000});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientLayer.setBackground(gradientDrawable);
        } else {
            gradientLayer.setBackgroundResource(R.drawable.opos_mobad_drawable_shape_gradient_top);
        }
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(width, createVariantE);
        gradientLayer.setVisibility(View.VISIBLE);
        mediaContainer.addView(gradientLayer, vlp);
    }

    /**
     * Variant C only. The MultiImageView covers the whole media area and is filled by bindVideo.
     */
    private void addVideoView() {
        videoView = MultiImageView.create(context, width, height, true);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(width, height);
        mediaContainer.addView(videoView, vlp);
    }

    /**
     * Used by the single-image variants A, B, E, F and G. bindImage sets its scale type and
     * bitmap.
     */
    private void addImageView() {
        imageView = new ImageView(context);

        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(width, height);
        mediaContainer.addView(imageView, ilp);
    }

    /**
     * Footer pinned to the bottom of the media for the non-overlay variants. bindAppInfo fills it
     * later.
     */
    private void addBottomInfo() {
        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (type == TYPE_VARIANT_E || type == TYPE_VARIANT_G) {
            actionButton = CardFooter.create(context, 3, imageLoader);
        } else {
            actionButton = CardFooter.create(context, false, imageLoader);
            ilp.bottomMargin = ScreenUtils.dpToPx(context, 12);
        }

        ilp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionButton.setVisibility(View.INVISIBLE);
        mediaContainer.addView(actionButton, ilp);
    }

    /**
     * A 0×0 monitor inside the card container reports when the card becomes visible.
     */
    private void addExposureView() {
        final VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Visibility before any data is ignored without detaching, so the first visible
                // event after setData still counts.
                if (currentData == null) {
                    return;
                }

                // On the first visible event with data, it reports one exposure, reveals the G
                // bottom view and the F countdown, and detaches this listener so exposure is
                // reported once per card.
                if (visible) {
                    if (listener != null) {
                        listener.onExposure();
                    }

                    if (isSpecialType() && bottomView.isAvailable() && bottomView.getView().getVisibility() != View.VISIBLE) {
                        bottomView.getView().setVisibility(View.VISIBLE);
                    }

                    monitor.setVisibilityListener(null);

                    if (countdownView != null && countdownView.isAvailable() && countdownView.getView().getVisibility() != View.VISIBLE) {
                        countdownView.getView().setVisibility(View.VISIBLE);
                    }
                }

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visible);
            }
        });
        RelativeLayout.LayoutParams hrlp = new RelativeLayout.LayoutParams(0, 0);
        rootContainer.addView(monitor, hrlp);
    }

    /**
     * Reveals the media area, the info view and the footer. The card still shows nothing until
     * setData makes the container visible.
     */
    private void showViews() {
        mediaContainer.setVisibility(View.VISIBLE);
        mediaView.setVisibility(View.VISIBLE);
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every variant binds the info view, which was created by addMediaView or addInfoView.
     */
    private void bindInfo(final TemplateData data) {
        mediaView.bindData(data);
    }

    /**
     * Returns early when there is no image or no ImageView, as for variants C and D. FIT_XY
     * stretches the first image to the full card size requested from the loader.
     */
    private void bindImage(final TemplateData data) {
        if (data.images == null || data.images.size() == 0
                || imageView == null) {
            return;
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.load(data.images.get(0).url, data.images.get(0).path, width ,
                height, new ImageLoader.ImageCallback() {
                    @Override
                    public void onImageLoaded(int status, final Bitmap bitmap) {
                        // destroyed is checked here and again on the UI thread, because destroy
                        // can run between the load finishing and the posted runnable running.
                        if (destroyed) {
                            return;
                        }

                        if (data.images.get(0) == null) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            return;
                        }

                        // 状态 0、1 时显示图片，其余状态只通知监听者
                        if (status != 0 && status != 1) {
                            if (listener != null) {
                                listener.onMediaStatus(status);
                            }
                        } else {
                            // Status 1 both notifies the listener and shows the bitmap; status 0
                            // only shows it.
                            if (status == 1 && listener != null) {
                                listener.onMediaStatus(status);
                            }
                            // The loader callback may arrive off the UI thread, so the bitmap is
                            // applied through ThreadUtil.runOnUiThread. It is applied only if it
                            // exists and has not been recycled.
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
                        }
                    }
                });
    }

    /**
     * Hands the data, the loader and the image count to the MultiImageView. destroyed is passed by
     * value, so the view gets its current state; a later destroy reaches the view through stop().
     */
    private void bindVideo(final TemplateData data) {
        if (data.images == null || data.images.size() == 0 || videoView == null) {
            return;
        }
        videoView.setData(data, imageLoader, destroyed, data.imageCount);
    }

    /**
     * Variant D path. It logs and returns when there is no loader, cover or blur layer, and
     * otherwise schedules the load on the shared thread pool.
     */
    private void bindBlurredBackground(final TemplateData data) {
        if (imageLoader == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        if (data.cover == null || blurLayer == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            public void run() {
                if (destroyed) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }

                ImageInfo image = data.cover;
                // The cover is requested as a square whose sides are blurLayer.radiusDp converted
                // to pixels. The listener is passed along to the helper.
                ViewHelper.loadBitmapSized(image.url, image.path,
                        ScreenUtils.dpToPx(context, blurLayer.radiusDp), ScreenUtils.dpToPx(context, blurLayer.radiusDp), imageLoader,
                        new BitmapCallback() {
                            public void onBitmapLoaded(final Bitmap bitmap) {
                                // The blur is applied on the UI thread with a strength of 16,
                                // after rechecking destroyed and skipping a null bitmap.
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                            return;
                                        }

                                        if (bitmap == null) {
                                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                            return;
                                        }

                                        blurLayer.applyBlur(bitmap, 16);
                                    }
                                });
                            }
                        }, listener);
            }
        });
    }

    /**
     * Passes the data's footer fields to the bottom footer. bindContent calls this only for the
     * non-overlay variants A, C and D.
     */
    private void bindAppInfo(final TemplateData data) {
        actionButton.bind(data.targetUrl, data.loopCount, data.imageButton, data.videoButton, data.imageInfo, data.subtitle);
    }


    /**
     * Shows the tag only for variants that have one (B and F), and only when the extra has both a
     * non-empty key and a non-empty value. Otherwise the tag stays hidden.
     */
    private void bindLabel(final TemplateData data) {
        AdExtra extra = data.extra;
        if (extra == null) {
            return;
        }

        if (TextUtils.isEmpty(extra.key) || TextUtils.isEmpty(extra.value) || (tagView == null )) {
            return;
        }

        tagView.setVisibility(View.VISIBLE);
        tagView.setInfo(extra.key, extra.value);
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Rejects a null builder, a null built template, a non-D template without images, or a D
     * template without a cover URL, and reports error code 1 to the listener.
     */
    @Override
    public void setData(TemplateBuilder builder) {
        TemplateData data;
        if (builder == null || (data = builder.buildImageTemplate()) == null
                || ((type != TYPE_VARIANT_D && (data.images == null || data.images.size() <= 0))
                || (type == TYPE_VARIANT_D && (data.cover == null || TextUtils.isEmpty(data.cover.url))))) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onError(1);
            return;
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // onReady fires only for the first accepted data, while currentData is still null. Later
        // calls rebind without it.
        if (currentData == null && listener != null) {
            listener.onReady();
        }

        // Stored before the root is shown, so the exposure callback, which returns early on null,
        // can report as soon as the card becomes visible.
        currentData = data;
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (rootContainer != null && rootContainer.getVisibility() != View.VISIBLE) {
            rootContainer.setVisibility(View.VISIBLE);
        }

        bindContent(data);
    }

    /**
     * Binds the info view for every variant, then the one media path that matches initBaseLayout.
     * After that come the F countdown content, the bottom footer for A, C and D, and the tag, and
     * last the G bottom timer is started.
     */
    private void bindContent(final TemplateData data) {
        bindInfo(data);
        if (isSquare) {
            bindVideo(data);
        } else if (type == TYPE_VARIANT_D) {
            bindBlurredBackground(data);
        } else {
            bindImage(data);
        }
        if (countdownView != null && countdownView.isAvailable()) {
            countdownView.setContent(data.barTitle, data.barDesc, data.bannerButton);
        }
        if (!usesOverlayLayout()) {
            bindAppInfo(data);
        }
        bindLabel(data);

        if (isSpecialType() && bottomView.isAvailable()) {
            // Both values come from extraParams, with defaults of 30 and 1000. Integer.parseInt
            // throws NumberFormatException when a present value is not a whole number. startTimer
            // takes the interval first, then the maximum.
            int maxWait = data.extraParams.containsKey(StringLookup.lookup("", "")) ? Integer.parseInt(data.extraParams.get(StringLookup.lookup("", ""))) : 30;
            int updateInterval = data.extraParams.containsKey(StringLookup.lookup("", "")) ? Integer.parseInt(data.extraParams.get(StringLookup.lookup("", ""))) : 1000;
            bottomView.startTimer(updateInterval, maxWait, data.bannerButton);
        }
    }

    /**
     * Only the countdown of variant F responds to resume and pause; for other variants these calls
     * do nothing.
     */
    @Override
    public void resume() {
        if (countdownView != null && countdownView.isAvailable()) {
            countdownView.resume();
        }
    }

    @Override
    public void pause() {
        if (countdownView != null && countdownView.isAvailable()) {
            countdownView.pause();
        }
    }

    /**
     * Returns the outer RootLayout that callers insert into their layout. It is created in the
     * constructor, so it is never null once the card is built.
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Stores the listener and passes it to the child views that exist for this variant. The click,
     * view-event and exposure callbacks instead read the field at event time.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        if (auxView != null) {
            auxView.setListener(listener);
        }

        if (mediaView != null) {
            mediaView.setInteractionListener(this.listener);
        }

        if (actionButton != null) {
            actionButton.setListener(this.listener);
        }
        if (videoView != null) {
            videoView.setListener(this.listener);
        }
        if (tagView != null) {
            tagView.setListener(this.listener);
        }

        if (bottomView != null) {
            bottomView.setListener(this.listener);
        }
        if(countdownView != null) {
            countdownView.setListener(this.listener);
        }


    }

    /**
     * Clears currentData so the exposure callback ignores later visibility, and sets destroyed so
     * pending image and blur callbacks drop their results. Only then does it detach child views
     * and release timers, video and animation.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        currentData = null;
        destroyed = true;
        if (rootView != null) {
            rootView.removeAllViews();
        }

        if (videoView != null) {
            videoView.stop();
        }
        if (bottomView != null) {
            bottomView.release();
        }

        if (countdownView != null) {
            countdownView.release();
            countdownView.destroy();
        }
        if (mediaView != null) {
            mediaView.stopAnimation();
        }
    }
}
