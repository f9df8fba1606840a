/*
 * Builds and drives a card-style ad view. One of three factory methods picks a style, the
 * constructor sizes and assembles a view tree under a RootLayout, and bindTemplate later fills it
 * from a TemplateBuilder's image template. computeSizes must run first, because the width, height,
 * icon size and media flag it sets decide which child views the build methods create and how they
 * are laid out. Images load asynchronously through the ImageLoader, and each callback checks the
 * volatile destroyed flag before touching views. Clicks, close taps, visibility changes, load
 * success, image errors and exposure are reported to the TemplateListener set through setListener.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

public class TemplateAdView2 implements AdTemplate2 {

    private Context context;
    private int style;
    private int position;
    /**
     * Loads images: it is called directly for the single image and handed to ViewHelper and
     * MultiImageView for the cover and media cases.
     */
    private ImageLoader eventListener;

    private RootLayout rootView;
    private BaseTemplateView contentView;
    private RelativeLayout closeContainer;
    private RoundLayout cardView;
    private IconView coverImage;
    private ImageView imageView;
    private RelativeLayout iconContainer;
    private LogoTitleView adInfoView;
    private AppInfoView titleView;
    private MultiImageView mediaView;

    private AdTemplate2.TemplateListener listener;
    private TemplateData templateData;
    /**
     * Volatile because destroy sets it while image-load runnables and callbacks on other threads
     * read it; once it is true, no pending load updates a view.
     */
    private volatile boolean destroyed = false;

    /**
     * These defaults are raw dp numbers. computeSizes replaces them with pixel values for styles 0
     * to 3, so only a style outside that range keeps them unconverted.
     */
    private int width = 320;
    private int height = 60;
    /**
     * Card height plus 16dp and 24dp, used only for the aspect ratio given to RootLayout. For
     * style 0 on a 1.0-density screen that is 60 + 16 + 24 = 100 px, giving a ratio of 320 / 100 =
     * 3.2.
     */
    private int totalHeight;
    private int iconSize = 0;
    /**
     * Set only by style 2. When true, the multi-image view replaces both the single image and the
     * icon container in building and binding.
     */
    private boolean mediaMode = false;

    /**
     * The four steps must run in this order: sizes feed the build, showViews needs cardView and
     * adInfoView to exist, and the exposure monitor attaches to contentView created by
     * buildRootView. The tree still shows nothing, because contentView starts GONE until
     * bindTemplate accepts data.
     */
    private TemplateAdView2(Context context, AdConfig2 config, int position, int style, ImageLoader eventListener) {
        this.context = context;
        this.style = style;
        this.position = position;
        this.eventListener = eventListener;

        computeSizes();
        buildRootView(config);
        showViews();
        buildExposureMonitor();
    }

    /**
     * Style 0: a single image with a 60dp-high card.
     */
    public static TemplateAdView2 createImageTemplate(Context context, AdConfig2 config, int position, ImageLoader eventListener) {
        return new TemplateAdView2(context, config, position, 0, eventListener);
    }

    /**
     * Fills the text block with title, description and brand for every style.
     */
    private void bindAdInfo(TemplateData data) {
        adInfoView.setTexts(data.title, data.desc, data.brand);
    }

    /**
     * Shows the extra key/value line only when both parts are non-empty; otherwise the title view
     * keeps its INVISIBLE state and still takes up layout space. A later bind without an extra
     * does not hide a line shown by an earlier bind.
     */
    private void bindTitle(TemplateData data) {
        AdExtra adExtra = data.extra;
        if (adExtra == null) {
            return;
        }
        if (TextUtils.isEmpty(adExtra.key) || TextUtils.isEmpty(adExtra.value)) {
            return;
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTitleAndDesc(adExtra.key, adExtra.value);
        }
    }

    /**
     * Picks the image path with the same precedence as buildContent (media first, then style 3,
     * then the single image), so the view being filled is the one that was created.
     */
    private void bindData(TemplateData data) {
        bindAdInfo(data);
        if (mediaMode) {
            bindMediaView(data);
        } else if (style == 3) {
            loadCoverImage(data);
        } else {
            loadIconImage(data);
        }
        bindTitle(data);
    }

    /**
     * The destroyed value is passed as it stands at bind time, so the multi-image view gets a
     * snapshot; destroy stops it separately through stop().
     */
    private void bindMediaView(final TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (mediaView != null) {
            mediaView.setData(data, eventListener, destroyed, data.position);
        }
    }

    /**
     * Runs the cover load on a pool thread through executeCachedOrDiscard and posts the resulting
     * bitmap through ThreadUtil.post. destroyed is checked before the load starts and again in the
     * posted runnable, because destroy can happen while the load is in flight. A null bitmap
     * leaves the cover empty with only a log entry and no error report.
     */
    private void loadCoverImage(final TemplateData data) {
        if (data.cover == null || TextUtils.isEmpty(data.cover.url)) {
            return;
        }
        if (coverImage != null) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return;
                    }
                    // The template listener as it is at this moment is handed to ViewHelper
                    // together with the cover URL and md5.
                    ViewHelper.loadBitmapSized(
                            data.cover.url,
                            data.cover.md5,
                            ScreenUtils.dpToPx(context, iconSize),
                            ScreenUtils.dpToPx(context, iconSize),
                            eventListener,
                            new BitmapCallback() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    ThreadUtil.post(new Runnable() {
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
                                            coverImage.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            },
                            listener

                    );
                }
            });
        }
    }

    /**
     * Loads the first image at the card's pixel width and height. A result code of 0 shows the
     * bitmap; 1 reports onImageError(1) and still shows the bitmap; any other code only reports
     * onImageError with that code.
     */
    private void loadIconImage(TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            eventListener.loadImage(
                    data.images.get(0).url,
                    data.images.get(0).md5,
                    width,
                    height,
                    new ImageLoader.ImageCallback() {
                        @Override
                        public void onResult(int code, final Bitmap bitmap) {
                            if (destroyed) {
                                return;
                            }
                            if (data.images.get(0) == null) {
                                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                return;
                            }
                            if (code == 0 || code == 1) {
                                if (code == 1) {
                                    if (listener != null) {
                                        listener.onImageError(code);
                                    }
                                }

                                // The view update is posted, and destroyed is checked again inside
                                // because destroy may run between the callback and the posted
                                // runnable. Null or recycled bitmaps are skipped.
                                ThreadUtil.post(new Runnable() {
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
                            } else {
                                if (listener != null) {
                                    listener.onImageError(code);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Builds the top row: a 16dp close icon aligned right inside a container as wide as the card.
     * It must be built before buildContent, which places the card BELOW this container's generated
     * id.
     */
    private void buildCloseButton() {
        closeContainer = new RelativeLayout(context);
        ImageView imageView1 = new ImageView(context);
        closeContainer.setId(View.generateViewId());
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView1.setImageResource(R.drawable.opos_mobad_drawable_block_close);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 16), ScreenUtils.dpToPx(context, 16));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] location) {
                if (listener != null) {
                    listener.onCloseClick(v, location);
                }
            }
        };

        // The same ClickListener is registered for touch and click, and it forwards the view and
        // location array to onCloseClick.
        imageView1.setOnTouchListener(clickListener);
        imageView1.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                width,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        closeContainer.addView(imageView1, lp4);
        contentView.addView(closeContainer, lp5);
    }

    /**
     * The text block is width - iconSize wide (for style 0 about 320 - 106.67 = 213dp) and sits
     * right of whichever image view was built, using the same precedence as buildContent. If that
     * view is missing, the null checks skip the RIGHT_OF rule and the block stays at the card's
     * left edge.
     */
    private void buildAdInfo() {
        adInfoView = LogoTitleView.create(context);
        adInfoView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width - iconSize, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        if (mediaMode) {
            if (mediaView != null) {
                lp3.addRule(RelativeLayout.RIGHT_OF, mediaView.getId());
            }
        } else if (style != 3) {
            if (imageView != null) {
                lp3.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            }
        } else {
            if (iconContainer != null) {
                lp3.addRule(RelativeLayout.RIGHT_OF, iconContainer.getId());
            }
        }
        // Hidden during construction; showViews makes it visible as the constructor's third step.
        adInfoView.setVisibility(View.INVISIBLE);
        cardView.addView(adInfoView, lp3);
    }

    /**
     * Icon area for style 3: an iconSize square inset 16dp from the left, padded by 0.33dp so the
     * stroke background shows around the IconView (built with an 8dp value) that fills it.
     */
    private void buildIconContainer() {
        iconContainer = new RelativeLayout(context);
        iconContainer.setId(View.generateViewId());
        int padding = ScreenUtils.dpToPx(context, 0.33f);
        iconContainer.setPadding(padding, padding, padding, padding);
        iconContainer.setBackgroundResource(R.drawable.opos_mobad_drawable_block_icon_stroke);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.leftMargin = ScreenUtils.dpToPx(context, 16);
        cardView.addView(iconContainer, lp3);

        coverImage = new IconView(context, ScreenUtils.dpToPx(context, 8f));
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        iconContainer.addView(coverImage, lp4);
    }

    /**
     * The media area is iconSize wide and tall inside the card, and MultiImageView also receives
     * the card height.
     */
    private void buildMediaView() {
        mediaView = MultiImageView.create(context, iconSize, height, false);
        mediaView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        cardView.addView(mediaView, lp1);
    }

    /**
     * The single image is iconSize wide and as tall as the card, with no position rule, so it sits
     * at the card's top left.
     */
    private void buildImageView() {
        imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(iconSize, height);
        cardView.addView(imageView, lp1);
    }

    /**
     * Creates the card with 10dp rounded corners below the close row. Exactly one image view is
     * added before buildAdInfo, so the text block can refer to its id.
     */
    private void buildContent() {
        cardView = new RoundLayout(context);
        cardView.setRadius(ScreenUtils.dpToPx(context, 10f));
        cardView.setId(View.generateViewId());
        cardView.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, height);
        cardView.setVisibility(View.INVISIBLE);
        lp2.addRule(RelativeLayout.BELOW, closeContainer.getId());
        contentView.addView(cardView, lp2);
        if (mediaMode) {
            buildMediaView();
        } else if (style == 3) {
            buildIconContainer();
        } else {
            buildImageView();
        }
        buildAdInfo();
    }

    /**
     * Style 1: a single image with a 70dp-high card.
     */
    public static TemplateAdView2 createIconTemplate(Context context, AdConfig2 config, int position, ImageLoader eventListener) {
        return new TemplateAdView2(context, config, position, 1, eventListener);
    }

    /**
     * Style 2: multi-image media mode with a 70dp-high card.
     */
    public static TemplateAdView2 createMediaTemplate(Context context, AdConfig2 config, int position, ImageLoader eventListener) {
        return new TemplateAdView2(context, config, position, 2, eventListener);
    }

    /**
     * Adds the extra line centered 10dp below the card and keeps it INVISIBLE until bindTitle
     * finds a usable key/value pair. It must follow buildContent because it refers to cardView's
     * id.
     */
    private void buildTitleView() {
        titleView = AppInfoView.createDarkWide(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.BELOW, cardView.getId());
        lp3.topMargin = ScreenUtils.dpToPx(context, 10);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setVisibility(View.INVISIBLE);
        contentView.addView(titleView, lp3);
    }

    // Reports the exposure once, the first time the bound ad becomes visible.
    private void buildExposureMonitor() {
        // The monitor is a zero-size child of contentView. Visibility events that arrive before
        // any data is bound are ignored without removing the listener, so exposure can still fire
        // after binding.
        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibility(boolean visible) {
                if (templateData == null) {
                    return;
                }
                if (visible) {
                    if (listener != null) {
                        listener.onExposed();
                    }
                    visibilityMonitor.setListener((VisibilityMonitor.VisibilityListener) null);
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visible);
            }
        });
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(0, 0);
        contentView.addView(visibilityMonitor, lp6);
    }

    /**
     * A null config falls back to AdConfig2.getDefault. RootLayout receives the config's base
     * size, the card width and the width-to-totalHeight ratio. Children are added as close row,
     * then card, then title view, because each later one is positioned against an earlier id.
     */
    private void buildRootView(AdConfig2 config) {
        if (config == null) {
            config = AdConfig2.getDefault(context);
        }
        rootView = new RootLayout(context, new RootLayout.ContainerParams(config.baseWidth, config.baseHeight, width, (float) width / totalHeight));
        contentView = new BaseTemplateView(context);
        ViewGroup.LayoutParams lp0 = new ViewGroup.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp0.width = width;
        lp0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setId(View.generateViewId());
        contentView.setLayoutParams(lp0);
        // Kept GONE so nothing shows until bindTemplate accepts data.
        contentView.setVisibility(View.GONE);
        rootView.addView(contentView, lp0);
        rootView.setLayoutParams(lp0);
        buildCloseButton();
        buildContent();
        buildTitleView();
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] location) {
                if (listener != null) {
                    listener.onAdClick(v, location);
                }
            }
        };
        // The whole content area reports onAdClick; the close icon registers its own listener
        // separately.
        contentView.setOnClickListener(clickListener);
        contentView.setOnTouchListener(clickListener);
        // Child visibility events from BaseTemplateView are logged and then forwarded unchanged to
        // onVisibilityChanged.
        contentView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int id, boolean visible) {
                Logger2.verbose(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + id + StringLookup.lookup("", "") + visible
                                + StringLookup.lookup("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onVisibilityChanged(view, id, visible);
                }
            }
        });
    }

    // Style 2 shows a multi-image view, style 3 an icon, the others a single image.
    private void computeSizes() {
        // iconSize defaults to 106.67dp, and only style 3 shrinks it to 42dp. Every style uses a
        // 320dp width, so the styles differ only in height, icon size and mode.
        iconSize = ScreenUtils.dpToPx(context, 106.67f);
        switch (style) {
            case 0:
                width = ScreenUtils.dpToPx(context, 320);
                height = ScreenUtils.dpToPx(context, 60);
                break;
            case 1:
                width = ScreenUtils.dpToPx(context, 320);
                height = ScreenUtils.dpToPx(context, 70);
                break;
            case 2:
                width = ScreenUtils.dpToPx(context, 320);
                height = ScreenUtils.dpToPx(context, 70);
                mediaMode = true;
                break;
            case 3:
                width = ScreenUtils.dpToPx(context, 320);
                height = ScreenUtils.dpToPx(context, 60);
                iconSize = ScreenUtils.dpToPx(context, 42);
                break;
            default:
                break;
        }
        totalHeight = height + ScreenUtils.dpToPx(context, 16) + ScreenUtils.dpToPx(context, 24);
    }

    private void showViews() {
        cardView.setVisibility(View.VISIBLE);
        adInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
    }

    /**
     * Must be called after construction and passes the listener on to the child views. The media
     * view exists only in media mode, hence the null check. Until this is set, events guarded by a
     * null check are dropped.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        titleView.setListener(listener);
        adInfoView.setInteractListener(listener);
        if (mediaView != null) {
            mediaView.setListener(listener);
        }
    }

    /**
     * Accepts data only if it has what the style needs: a cover URL for style 3, at least one
     * image otherwise. onLoaded fires only while templateData is still null, so binding new data
     * later refreshes the views without a second onLoaded. On acceptance the root and content
     * views are made visible and bindData fills them. A null builder, a null image template or
     * missing images lead to onError(1).
     */
    @Override
    public void bindTemplate(TemplateBuilder builder) {
        TemplateData data = null;
        if (!(builder == null || (data = builder.buildImageTemplate()) == null)) {
            boolean isLegalAd = false;
            if (style == 3) {
                if (data.cover != null && !TextUtils.isEmpty(data.cover.url)) {
                    isLegalAd = true;
                }
            } else {
                if (data.images != null && data.images.size() > 0) {
                    isLegalAd = true;
                }
            }

            if (isLegalAd) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (templateData == null && listener != null) {
                    listener.onLoaded();
                }
                templateData = data;

                if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
                    contentView.setVisibility(View.VISIBLE);
                }
                bindData(data);
                return;
            }
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        listener.onError(1);
    }

    @Override
    public void resume() {
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Clears templateData, which also makes the exposure monitor ignore further events. It then
     * sets destroyed so pending image loads drop their results, empties the root and stops the
     * media view. A bind after destroy would again count as a first load.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.templateData = null;
        destroyed = true;
        if (null != rootView) {
            rootView.removeAllViews();
        }
        if (mediaView != null) {
            mediaView.stop();
        }
    }

    /**
     * Returns the position given to the factory method, unchanged.
     */
    @Override
    public int getPosition() {
        return position;
    }

}
