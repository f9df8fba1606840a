/*
 * Builds and runs a fixed-size ad card: a top row with an icon and a one-line title, a description
 * of up to two lines, a media area holding either one image or a three-image group, and a bottom
 * bar. One of three factory methods picks a size mode, and the private constructor then works out
 * pixel sizes, builds the whole view tree with the card hidden, and attaches a visibility monitor,
 * so getView can be handed out before any data arrives. bindData shows the card and fills it,
 * loading images in the background and setting the bitmaps on the main thread unless destroy has
 * set the shared destroyed flag. Every event is reported through the stored listener, so
 * setListener should come before bindData; callbacks that fire while it is null are dropped.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

public class CardTemplateView implements AdTemplate2 {
    private Context context;
    private RootLayout containerView;
    private BaseTemplateView cardView;
    private RoundLayout contentLayout;
    /**
     * Pixel size of the media frame under the description; the height depends on the mode and the
     * width is always 320dp.
     */
    private int mediaHeight = 0;
    private int mediaWidth = 0;
    private BottomBarView bottomBar;
    private ImageView mainImage;
    private IconView iconView;
    private TextView headlineView;
    private TextView titleView;
    private int width;
    /**
     * Height of contentLayout, and also the height asked of the loader for the single main image.
     */
    private int contentHeight;
    /**
     * Copy of contentHeight that is used only for the width-to-height ratio given to the root
     * container.
     */
    private int baseHeight;
    private ImageLoader imageLoader;
    private ThreeImageView imageGroup;
    private int adIndex;
    /**
     * Null until the first bind that carries images, and cleared again by destroy; whether it is
     * null decides if onDataBound fires and if visibility changes are reported.
     */
    private TemplateData adData;
    private AdTemplate2.TemplateListener listener;
    /**
     * Volatile because loader callbacks and the runnables they post read it, possibly on other
     * threads.
     */
    private volatile boolean destroyed = false;
    private int mode;
    /**
     * True only in mode 2, where the three-image group is built and bound instead of the single
     * ImageView.
     */
    private boolean fullScreen = false;

    /**
     * Mode 0: a 306dp-high card with a 180dp media frame and one image.
     */
    public static CardTemplateView createDefault(Context context, AdConfig2 config, int index, ImageLoader loader) {
        return new CardTemplateView(context, config, index, 0, loader);
    }

    /**
     * Mode 1: a 338dp-high card with a 210dp media frame and one image.
     */
    public static CardTemplateView createAlternate(Context context, AdConfig2 config, int index, ImageLoader loader) {
        return new CardTemplateView(context, config, index, 1, loader);
    }

    /**
     * Mode 2: the same sizes as mode 1, but the media frame holds the three-image group.
     */
    public static CardTemplateView createFullScreen(Context context, AdConfig2 config, int index, ImageLoader loader) {
        return new CardTemplateView(context, config, index, 2, loader);
    }

    /**
     * The order is required: initSizes sets the sizes and fullScreen that initViews reads,
     * showContent needs contentLayout to exist, and the tracker is added to cardView last.
     */
    private CardTemplateView(Context context, AdConfig2 config, int index, int mode, ImageLoader loader) {
        this.context = context;
        this.mode = mode;
        this.adIndex = index;
        this.imageLoader = loader;
        initSizes();
        initViews(config);
        showContent();
        addVisibilityTracker();
    }

    private void initSizes() {
        this.mediaWidth = ScreenUtils.dpToPx(this.context, 320.0F);

        // Only the three factories call the constructor, so mode is always 0, 1 or 2 and every
        // case sets width, contentHeight and mediaHeight.
        switch (this.mode) {
            case 0:
                this.width = ScreenUtils.dpToPx(this.context, 320.0F);
                this.contentHeight = ScreenUtils.dpToPx(this.context, 306.0F);
                this.mediaHeight = ScreenUtils.dpToPx(this.context, 180.0F);
                break;
            case 1:
                this.width = ScreenUtils.dpToPx(this.context, 320.0F);
                this.contentHeight = ScreenUtils.dpToPx(this.context, 338.0F);
                this.mediaHeight = ScreenUtils.dpToPx(this.context, 210.0F);
                break;
            case 2:
                this.width = ScreenUtils.dpToPx(this.context, 320.0F);
                this.contentHeight = ScreenUtils.dpToPx(this.context, 338.0F);
                this.mediaHeight = ScreenUtils.dpToPx(this.context, 210.0F);
                this.fullScreen = true;
        }

        this.baseHeight = this.contentHeight;
    }

    private void initViews(AdConfig2 adConfig2) {
        // A null config falls back to AdConfig2.createDefault, so the container always gets a
        // width and height.
        if (adConfig2 == null) {
            adConfig2 = AdConfig2.createDefault(this.context);
        }
        // The container receives the config size, the card width and the card's aspect ratio; in
        // mode 0 that is 320/306, about 1.046, and in modes 1 and 2 it is 320/338, about 0.947.
        this.containerView = new RootLayout(this.context,
                new RootLayout.ContainerParams(adConfig2.width, adConfig2.height, this.width, (float) this.width / this.baseHeight));
        this.cardView = new BaseTemplateView(this.context);
        // Fixed card width with height -2 (WRAP_CONTENT); the same params object is then also set
        // on the container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(this.width, -2);
        layoutParams.width = this.width;
        layoutParams.height = -2;
        this.cardView.setId(View.generateViewId());
        this.cardView.setLayoutParams(layoutParams);
        // 8 is GONE, so nothing shows until bindData gets data with images and sets the card to
        // VISIBLE.
        this.cardView.setVisibility(8);
        this.containerView.addView(this.cardView, layoutParams);
        this.containerView.setLayoutParams(layoutParams);
        this.addContentLayout();
        // Passes the clicked view and the touch location to the listener; the same object handles
        // both click and touch events on the card.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] location) {
                if (CardTemplateView.this.listener != null) {
                    CardTemplateView.this.listener.onAdClick(view, location);
                }
            }
        };
        this.cardView.setOnClickListener(clickListener);
        this.cardView.setOnTouchListener(clickListener);
        // Logs each view event with its code, flag and view class, then forwards it unchanged.
        ViewEventListener eventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int code, boolean flag) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + flag
                        + StringLookup.lookup("", "") + view.getClass().getName());
                if (CardTemplateView.this.listener != null) {
                    CardTemplateView.this.listener.onViewEvent(view, code, flag);
                }
            }
        };
        this.cardView.setViewEventListener(eventListener);
    }

    private void addContentLayout() {
        this.contentLayout = new RoundLayout(this.context);
        this.contentLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.contentHeight);
        // 4 is INVISIBLE, which keeps the layout space; the constructor makes it visible through
        // showContent once the tree is built.
        this.contentLayout.setVisibility(4);
        this.cardView.addView(this.contentLayout, layoutParams);
        this.buildLayout();
    }

    /**
     * The order matters because each step places its view BELOW an id set in the step before: the
     * top row, then the description, then the media frame, then the bottom bar.
     */
    private void buildLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        this.buildTopRow(relativeLayout);
        this.addTitle(relativeLayout);
        RoundLayout roundLayout = new RoundLayout(this.context);
        this.layoutContent(roundLayout);
        this.addBottomView(roundLayout);
    }

    private void buildTopRow(RelativeLayout relativeLayout) {
        relativeLayout.setId(View.generateViewId());
        // The row is 36dp high and holds a 36dp square icon, with the title to its right, 8dp away
        // and vertically centred (rule 15 is CENTER_VERTICAL).
        int iconSize = ScreenUtils.dpToPx(this.context, 36.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, iconSize);
        this.contentLayout.addView(relativeLayout, layoutParams);
        this.iconView = new IconView(this.context, ScreenUtils.dpToPx(this.context, 33.33F));
        this.iconView.setId(View.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        relativeLayout.addView(this.iconView, layoutParams);
        this.titleView = new TextView(this.context);
        this.titleView.setTextColor(this.context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        // Unit 1 is dp; the title is one line at 14dp.
        this.titleView.setTextSize(1, 14.0F);
        this.titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        this.titleView.setSingleLine(true);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = ScreenUtils.dpToPx(this.context, 8.0F);
        layoutParams.addRule(15);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
        relativeLayout.addView(this.titleView, layoutParams);
    }

    private void addTitle(RelativeLayout relativeLayout) {
        // This view shows data.desc, not the title, at 17dp over at most two lines and full width,
        // 12dp below the top row.
        this.headlineView = new TextView(this.context);
        this.headlineView.setId(View.generateViewId());
        this.headlineView.setTextColor(this.context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        this.headlineView.setTextSize(1, 17.0F);
        this.headlineView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        this.headlineView.setMaxLines(2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, relativeLayout.getId());
        layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        this.contentLayout.addView(this.headlineView, layoutParams);
    }

    private void layoutContent(RoundLayout roundLayout) {
        // The media frame has 6dp rounded corners and is card width by mediaHeight, 8dp below the
        // description.
        roundLayout.setCornerRadius(ScreenUtils.dpToPx(this.context, 6.0F));
        roundLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width, this.mediaHeight);
        layoutParams.addRule(RelativeLayout.BELOW, this.headlineView.getId());
        layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 8.0F);
        if (this.fullScreen) {
            this.addMultiImage(roundLayout);
        } else {
            this.addImageView(roundLayout);
        }

        this.contentLayout.addView(roundLayout, layoutParams);
    }

    private void addImageView(RoundLayout roundLayout) {
        // Kept GONE until loadImage has a URL to load, so a bind without a usable first image
        // leaves the frame empty.
        this.mainImage = new ImageView(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.mediaWidth, this.mediaHeight);
        roundLayout.addView(this.mainImage, layoutParams);
        this.mainImage.setVisibility(8);
    }

    private void addMultiImage(RoundLayout roundLayout) {
        // The group is sized to the media frame and gets its listener later, in setListener.
        this.imageGroup = ThreeImageView.create(this.context, this.mediaWidth, this.mediaHeight);
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(this.mediaWidth, this.mediaHeight);
        roundLayout.addView(this.imageGroup, relativeLayout);
    }

    private void addBottomView(RoundLayout roundLayout) {
        // The bottom bar is 320dp wide, wraps its content height and sits 6dp below the media
        // frame; its data comes later from bindAdData.
        this.bottomBar = BottomBarView.createWithoutTitle(this.context, this.imageLoader);
        int widthView = ScreenUtils.dpToPx(this.context, 320.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthView, -2);
        layoutParams.addRule(RelativeLayout.BELOW, roundLayout.getId());
        layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 6.0F);
        this.contentLayout.addView(this.bottomBar, layoutParams);
    }

    private void addVisibilityTracker() {
        // The monitor is added at 0x0, so it takes no layout space and only reports whether the
        // card is shown.
        final VisibilityMonitor monitor = new VisibilityMonitor(this.context);
        monitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Changes before the first successful bind are ignored, and the listener stays
                // attached until a visible change arrives with data bound.
                if (CardTemplateView.this.adData == null) {
                    return;
                }

                // The first time the bound ad becomes visible is reported once, then the monitor stops listening
                if (visible) {
                    if (CardTemplateView.this.listener != null) {
                        CardTemplateView.this.listener.onVisible();
                    }

                    monitor.setVisibilityListener((VisibilityMonitor.VisibilityListener) null);
                }

                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visible);
            }
        });
        // A zero-size child of cardView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        this.cardView.addView(monitor, layoutParams);
    }

    private void showContent() {
        this.contentLayout.setVisibility(0);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        // The listener is also handed to the bottom bar and, in mode 2 only, to the image group,
        // so those children report through it too.
        this.listener = listener;
        this.bottomBar.setCallback(listener);
        if (this.imageGroup != null) {
            this.imageGroup.setListener(listener);
        }
    }

    @Override
    public void bindData(TemplateBuilder builder) {
        String tag;
        String format;
        String format1;

        // A null builder, a null built template or a missing or empty image list all reach the
        // shared failure path below, which reports error code 1.
        if (builder == null) {
            tag = StringLookup.lookup("", "");
            format = "";
            format1 = "";
        } else {
            TemplateData data = builder.buildImageTemplate();
            if (data == null) {
                tag = StringLookup.lookup("", "");
                format = "";
                format1 = "";
            } else {
                List<ImageInfo> imageList = data.images;
                if (imageList != null && imageList.size() > 0) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // onDataBound fires only when no data is bound yet, which is on the first
                    // successful bind or the first one after destroy.
                    if (this.adData == null && this.listener != null) {
                        this.listener.onDataBound();
                    }

                    this.adData = data;
                    // The container and card are made VISIBLE here, since the card stays GONE
                    // until this point.
                    if (this.containerView != null && this.containerView.getVisibility() != 0) {
                        this.containerView.setVisibility(0);
                    }

                    if (this.cardView != null && this.cardView.getVisibility() != 0) {
                        this.cardView.setVisibility(0);
                    }

                    this.bindAdData(data);
                    return;
                }

                tag = StringLookup.lookup("", "");
                format = "";
                format1 = "";
            }
        }

        // Failure path: log, then report error code 1 if a listener is set.
        Logger2.debug(tag, StringLookup.lookup(format, format1));
        if (this.listener != null) {
            this.listener.onError(1);
        }
    }

    /**
     * Media is bound first, then the bottom bar, the description and the title row; the data
     * passes image count, so each step only guards against its own missing fields.
     */
    private void bindAdData(TemplateData data) {
        if (this.fullScreen) {
            this.bindMultiImages(data);
        } else {
            this.bindImages(data);
        }

        // The bottom bar gets the title too, because it was created without one.
        this.bottomBar.bindData(data.extra, data.complianceInfo, data.buttonText, data.buttonType, data.downloadInfo, data.brandInfo, data.title);
        this.bindDesc(data);
        this.bindTitle(data);
    }

    /**
     * Single-image modes show only the first image in the list.
     */
    private void bindImages(TemplateData data) {
        List<ImageInfo> imageList = data.images;
        if (imageList != null && imageList.size() != 0) {
            this.loadImage(this.mainImage, data.images.get(0));
        }
    }

    private void bindMultiImages(TemplateData data) {
        List<ImageInfo> imageList = data.images;
        if (imageList != null && imageList.size() != 0) {
            if (this.imageGroup != null) {
                // The group receives the destroyed value at the time of the call.
                this.imageGroup.setData(data, this.imageLoader, this.destroyed);
            }
        }
    }

    private void bindDesc(TemplateData data) {
        String mDesc = data.desc;
        // An empty description leaves the previous text in place, so binding again does not clear
        // it.
        if (!TextUtils.isEmpty(mDesc)) {
            this.headlineView.setText(mDesc);
        }
    }

    private void bindTitle(TemplateData data) {
        String mTitle = data.title;
        if (!TextUtils.isEmpty(mTitle)) {
            this.titleView.setText(mTitle);
        }

        // bindData set adData to this same data just before, so both icon references point to the
        // same object.
        if (data.icon != null && !TextUtils.isEmpty(this.adData.icon.url) && this.imageLoader != null) {
            this.loadIcon(data.icon, this.imageLoader, this.destroyed);
        } else {
            // With no icon, the icon view is hidden and the title's 8dp left margin is removed so
            // the title starts at the row's left edge.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.iconView.setVisibility(8);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
            layoutParams.leftMargin = 0;
            this.titleView.setLayoutParams(layoutParams);
        }

    }

    private void loadImage(final ImageView imageView, final ImageInfo info) {
        // Nothing happens unless the view, the info and its URL are all present; otherwise the
        // image stays GONE.
        if (imageView != null && info != null && !TextUtils.isEmpty(info.url)) {
            imageView.setVisibility(0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The request asks for card width by contentHeight, for example 320dp by 306dp in mode
            // 0, not the media frame size.
            this.imageLoader.load(info.url, info.md5, this.width, this.contentHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(int resultCode, final Bitmap bitmap) {
                    // Destroyed is checked here and again in the posted runnable, because destroy
                    // can run between the load finishing and the main-thread update.
                    if (CardTemplateView.this.destroyed) {
                        return;
                    }

                    if (info == null) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    } else {
                        // Codes 0 and 1 count as success and set the bitmap, and code 1 is also
                        // reported; any other code is only reported to the listener.
                        if (resultCode != 0 && resultCode != 1) {
                            if (CardTemplateView.this.listener != null) {
                                CardTemplateView.this.listener.onImageResult(resultCode);
                            }
                        } else {
                            if (resultCode == 1 && CardTemplateView.this.listener != null) {
                                CardTemplateView.this.listener.onImageResult(resultCode);
                            }

                            // Views are updated on the main thread because the callback may arrive
                            // on another thread.
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CardTemplateView.this.destroyed) {
                                        return;
                                    }

                                    // A null or recycled bitmap is skipped, and the view keeps
                                    // whatever it showed before.
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    // wasDestroyed is the destroyed state at the time of the call, not re-read later
    private void loadIcon(ImageInfo icon, ImageLoader loader, final boolean wasDestroyed) {
        // A missing icon or icon view only logs; the icon's visibility stays as it was.
        if (icon != null && this.iconView != null) {
            this.iconView.setVisibility(0);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The icon is loaded at 36dp square, the top row height, even though the view was made
            // with 33.33dp.
            int iconSize = ScreenUtils.dpToPx(this.context, 36.0F);
            loader.load(icon.url, icon.md5, iconSize, iconSize, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(int resultCode, final Bitmap bitmap) {
                    if (wasDestroyed) {
                        return;
                    }

                    // The result codes are handled the same way as in loadImage: 0 and 1 set the
                    // bitmap, 1 and all failure codes are reported.
                    if (resultCode != 0 && resultCode != 1) {
                        if (CardTemplateView.this.listener != null) {
                            CardTemplateView.this.listener.onImageResult(resultCode);
                        }
                    } else {
                        if (resultCode == 1 && CardTemplateView.this.listener != null) {
                            CardTemplateView.this.listener.onImageResult(resultCode);
                        }

                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (wasDestroyed) {
                                    return;
                                }

                                // A null or recycled bitmap is skipped.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    CardTemplateView.this.iconView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }
            });
            return;
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public void onHide() {
    }

    @Override
    public View getView() {
        return this.containerView;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Clearing adData stops visibility reports, and the next successful bindData is treated as
        // the first one.
        this.adData = null;
        // Set before the views are removed so that pending loader callbacks and their runnables
        // stop without touching the views.
        this.destroyed = true;
        if (this.containerView != null) {
            // Only the container's children are removed; the container itself is still what
            // getView returns.
            this.containerView.removeAllViews();
        }
    }

    @Override
    public int getIndex() {
        // The index given to the factory method, returned unchanged.
        return this.adIndex;
    }
}
