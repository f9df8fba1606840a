/*
 * Builds and fills a fixed-size ad card view in three layouts: standard (type 0), compact (type 1)
 * and video (type 2), the last using the compact sizes. The constructor sizes the card, builds the
 * view tree under a rounded, clickable container and wires a zero-size visibility monitor. The
 * tree stays hidden until updateData receives a usable builder, which makes it visible and binds
 * title, media, description and footer data. Clicks, view events, exposure and resource results go
 * to the listener from setListener. After destroy, the shared destroyed flag makes pending image
 * callbacks drop their results.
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
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * The card is usable right after a factory returns; updateData may be called again to rebind new
 * data into the same views.
 */
public class TemplateCard implements AdTemplate2 {
    // 资源
    private Context context;
    /**
     * Chosen only by the factories: 0 standard, 1 compact, 2 video; initSizes and isStandard
     * branch on it.
     */
    private int templateType;

    private RootLayout outerLayout;
    private RoundLayout clickLayout;
    private RelativeLayout mediaLayout;
    private CardMedia mediaView;
    private ImageView imageView;
    private MultiImageView videoView;

    private ImageLoader imageLoader;

    private AdTemplate2.TemplateListener listener;

    private TextView descView;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private CardFooter footer;

    private volatile boolean destroyed = false;

    /**
     * Card height in pixels; with imageWidth it gives the aspect ratio passed to the root
     * container.
     */
    private int height;
    /**
     * These defaults only survive if templateType matches no case in initSizes, which none of the
     * factories produce.
     */
    private int imageWidth = 256;
    private int imageHeight = 144;
    private int contentWidth;

    /**
     * Returned unchanged by getAdType.
     */
    private int position;
    /**
     * Null until the first successful updateData and again after destroy; the visibility monitor
     * ignores events while it is null.
     */
    private TemplateData adData;
    private boolean useVideo = false;

    /**
     * Order matters: sizes must exist before buildLayout reads them, and showViews and
     * addVisibilityTracker need the views buildLayout creates.
     */
    private TemplateCard(Context context, AdConfig2 config, int position, int templateType, ImageLoader imageLoader) {
        this.context = context;
        this.templateType = templateType;
        this.position = position;
        this.imageLoader = imageLoader;
        
        initSizes();
        buildLayout(config);
        showViews();
        addVisibilityTracker();
    }

    private boolean isStandard() {
        return this.templateType == 0;
    }

    /**
     * Converts dp to pixels for the current screen; e.g. the standard card is 328x184 dp of media
     * inside a 258 dp tall card, an aspect of about 1.27, while compact and video use 256x168 in
     * 212 dp, about 1.21.
     */
    private void initSizes() {
        switch (this.templateType) {
            case 0:
                this.imageWidth = ScreenUtils.dpToPx(context, 328.0F);
                this.imageHeight = ScreenUtils.dpToPx(context, 184.0F);
                this.height = ScreenUtils.dpToPx(context, 258.0F);
                this.contentWidth = this.imageWidth;
                break;

            case 1:
                this.imageWidth = ScreenUtils.dpToPx(context, 256.0F);
                this.imageHeight = ScreenUtils.dpToPx(context, 168.0F);
                this.height = ScreenUtils.dpToPx(context, 212.0F);
                this.contentWidth = this.imageWidth;
                break;

            case 2:
                this.imageWidth = ScreenUtils.dpToPx(context, 256.0F);
                this.imageHeight = ScreenUtils.dpToPx(context, 168.0F);
                this.height = ScreenUtils.dpToPx(context, 212.0F);
                this.contentWidth = this.imageWidth;
                this.useVideo = true;
                break;
        }
    }

    private void buildLayout(final AdConfig2 config) {
        // A null config falls back to defaults so the root container always gets width and height
        // limits.
        final AdConfig2 actualConfig = config == null ? AdConfig2.createDefault(context) : config;
        ViewGroup.LayoutParams params;

        // Root Container
        this.outerLayout = new RootLayout(context, new RootLayout.ContainerParams(actualConfig.widthLimit, actualConfig.heightLimit, this.imageWidth, (float) this.imageWidth / this.height));

        // Click Layout
        this.clickLayout = new RoundLayout(context);
        // The card corners are rounded with a 14 dp radius, converted to pixels like every other
        // size here.
        this.clickLayout.setRadius(ScreenUtils.dpToPx(context, 14.0F));
        params = new ViewGroup.LayoutParams(this.imageWidth, this.height);
        params.width = this.imageWidth;
        params.height = this.height;
        this.clickLayout.setId(View.generateViewId());
        this.clickLayout.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        this.clickLayout.setLayoutParams(params);
        // Kept GONE so an empty card takes no space; updateData makes it visible once valid data
        // arrives.
        this.clickLayout.setVisibility(View.GONE);
        this.outerLayout.addView(this.clickLayout, params);
        this.outerLayout.setLayoutParams(params);

        // buildMedia must run first because the media view and title bar place themselves BELOW
        // mediaLayout's generated id.
        buildMedia();

        if (isStandard()) {
            buildMediaView();
        } else {
            buildTitleBar();
        }

        // The same listener handles both click and touch so the touch coordinates can be passed
        // along with the click; it reads the listener field at event time, so a later setListener
        // still takes effect.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] touchInfo) {
                if (listener != null) {
                    listener.onAdClick(view, touchInfo);
                }
            }
        };
        this.clickLayout.setOnClickListener(clickListener);
        this.clickLayout.setOnTouchListener(clickListener);

        // Forwards size and visibility events of the clickable area to the template listener,
        // after logging them.
        this.clickLayout.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int pxSize, boolean isVisible) {
                Logger2.verbose(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + pxSize + StringLookup.lookup("", "")
                                + isVisible + StringLookup.lookup("", "") + view.getClass()
                                .getName());
                if (listener != null) {
                    listener.onViewEvent(view, pxSize, isVisible);
                }
            }
        });

    }

    /**
     * Compact and video layouts only: a 44 dp tall, single-line, centred title strip under the
     * media area.
     */
    private void buildTitleBar() {
        this.titleLayout = new RelativeLayout(this.context);
        this.titleLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.contentWidth, ScreenUtils.dpToPx(this.context, 44.0F));
        // Built INVISIBLE like the other parts; showViews reveals them together after
        // construction.
        this.titleLayout.setVisibility(View.INVISIBLE);
        if (this.mediaLayout != null) {
            params.addRule(RelativeLayout.BELOW, this.mediaLayout.getId());
        }
        this.titleView = new TextView(this.context);
        this.titleView.setTextColor(this.context.getResources().getColor(R.color.opos_mobad_title_color));
        this.titleView.setTextSize(1, 12.0F);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        int paddingLeft = ScreenUtils.dpToPx(this.context, 16.0F);
        titleParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        titleParams.bottomMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        titleParams.leftMargin = paddingLeft;
        titleParams.rightMargin = paddingLeft;
        this.titleLayout.addView(this.titleView, titleParams);
        this.clickLayout.addView(this.titleLayout, params);
    }

    /**
     * Standard layout only: a 74 dp tall media strip under the media area, which later receives
     * its own copy of the data and listener.
     */
    private void buildMediaView() {
        this.mediaView = CardMedia.create(this.context, 2, false, this.imageLoader, true);
        this.mediaView.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.contentWidth, ScreenUtils.dpToPx(this.context, 74.0F));
        if (this.mediaLayout != null) {
            params.addRule(RelativeLayout.BELOW, this.mediaLayout.getId());
        }
        this.mediaView.setVisibility(View.INVISIBLE);
        this.clickLayout.addView(this.mediaView, params);
    }


    /**
     * The media area is imageWidth x imageHeight and holds the image or video view plus the
     * description and footer overlays.
     */
    private void buildMedia() {
        this.mediaLayout = new RelativeLayout(this.context);
        this.mediaLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight);
        this.mediaLayout.setVisibility(View.INVISIBLE);
        this.clickLayout.addView(this.mediaLayout, imageParams);
        // Exactly one of imageView or videoView is created, and bindData uses the same useVideo
        // flag to pick which one to fill.
        if (this.useVideo) {
            buildVideo();
        } else {
            buildImage();
        }

        // The standard layout gets the description and full footer; the others get only the
        // compact footer, so footer is never null after construction.
        if (isStandard()) {
            buildDescription();
            buildFooter();
        } else {
            buildCompactFooter();
        }
    }

    /**
     * Single-line description pinned to the bottom-left of the media area with 16 dp left and 8 dp
     * bottom margins.
     */
    private void buildDescription() {
        this.descView = new TextView(this.context);
        this.descView.setTextColor(this.context.getResources().getColor(R.color.opos_mobad_description_color));
        this.descView.setTextSize(1, 12.0F);
        // TruncateAt.valueOf needs the looked-up text to match a constant name exactly, otherwise
        // it throws IllegalArgumentException while the card is being built.
        this.descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        this.descView.setSingleLine(true);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-2, -2);
        this.descView.setGravity(Gravity.LEFT);
        descParams.leftMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        descParams.bottomMargin = ScreenUtils.dpToPx(this.context, 8.0F);
        descParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.descView.setVisibility(View.INVISIBLE);
        this.mediaLayout.addView(this.descView, descParams);
    }

    private void buildFooter() {
        // Wrap-content with no position rule, so the footer sits at the top-left of the media
        // area.
        this.footer = CardFooter.create(this.context, 8, this.imageLoader);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.footer.setId(View.generateViewId());
        this.footer.setVisibility(View.INVISIBLE);
        this.mediaLayout.addView(this.footer, params);
    }

    private void buildCompactFooter() {
        this.footer = CardFooter.createCompact(this.context, false, this.imageLoader);
        // Spans the full image width with a 16 dp top margin inside the media area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.footer.setVisibility(View.INVISIBLE);
        params.topMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        this.mediaLayout.addView(this.footer, params);
    }

    private void buildImage() {
        this.imageView = new ImageView(this.context);
        // Sized to the target dimensions that bindImage also passes to the image loader.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight);
        this.mediaLayout.addView(this.imageView, imageParams);
    }

    private void buildVideo() {
        // Created with the same pixel size as the media area it fills.
        this.videoView = MultiImageView.create(this.context, this.imageWidth, this.imageHeight, true);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(this.imageWidth, this.imageHeight);
        this.mediaLayout.addView(this.videoView, imageParams);
    }

    /**
     * Adds a 0x0 view to the clickable area whose visibility changes drive exposure reporting.
     */
    private void addVisibilityTracker() {
        final VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Visibility before the first successful bind, or after destroy, is not treated as
                // exposure.
                if (adData == null) {
                    return;
                }
                // Report the exposure once, then stop listening
                if (visible) {
                    if (listener != null) {
                        listener.onExposed();
                    }
                    // Clearing the monitor's listener stops further visibility callbacks from
                    // reaching this card, so exposure is reported on the first visible event only.
                    monitor.setListener(null);
                }
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + visible);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        clickLayout.addView(monitor, params);
    }

    /**
     * Reveals the parts each layout actually built; the card still shows nothing until clickLayout
     * is made visible by updateData.
     */
    private void showViews() {
        this.mediaLayout.setVisibility(View.VISIBLE);
        if (this.descView != null) {
            this.descView.setVisibility(View.VISIBLE);
        }
        if (this.titleLayout != null) {
            this.titleLayout.setVisibility(View.VISIBLE);
        }
        if (this.mediaView != null) {
            this.mediaView.setVisibility(View.VISIBLE);
        }
        if (this.footer != null) {
            this.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three factories differ only in the template type passed to the private constructor.
     */
    public static TemplateCard createStandard(Context context, AdConfig2 config, int position, ImageLoader imageLoader) {
        return new TemplateCard(context, config, position, 0, imageLoader);
    }

    public static TemplateCard createCompact(Context context, AdConfig2 config, int position, ImageLoader imageLoader ) {
        return new TemplateCard(context, config, position, 1, imageLoader);
    }

    public static TemplateCard createVideo(Context context, AdConfig2 config, int position, ImageLoader imageLoader ) {
        return new TemplateCard(context, config, position, 2, imageLoader);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void setListener(TemplateListener listener) {
        // The subviews that exist for this layout also get the listener so they can report their
        // own events; the others stay null and are skipped.
        this.listener = listener;
        if (this.footer != null) {
            this.footer.setListener(listener);
        }
        if (this.videoView != null) {
            this.videoView.setListener(listener);
        }
        if (this.mediaView != null) {
            this.mediaView.setListener(listener);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void updateData(TemplateBuilder builder) {
        // A null builder and a template without images both report error code 1 and leave any
        // earlier bound data unchanged.
        if (builder == null) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            if (this.listener != null) {
                this.listener.onError(1);
            }
            return;
        }
        TemplateData data = builder.buildImageTemplate();
        if (data == null || data.images == null || data.images.size() <= 0) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            if (this.listener != null) {
                this.listener.onError(1);
            }
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        // onFirstBind fires only when no data is bound yet, i.e. on the first successful bind and
        // again on the first bind after destroy.
        if (adData == null && listener != null) {
            listener.onFirstBind();
        }
        adData = data;

        // Both containers are made visible here because buildLayout left the clickable area GONE.
        if (outerLayout != null && outerLayout.getVisibility() != View.VISIBLE) {
            outerLayout.setVisibility(View.VISIBLE);
        }

        if (clickLayout != null && clickLayout.getVisibility() != View.VISIBLE) {
            clickLayout.setVisibility(View.VISIBLE);
        }
        bindData(data);
    }

    @Override
    public View getView() {
        return outerLayout;
    }

    @Override
    public void destroy() {
        // Clears bound data and sets destroyed so in-flight image callbacks drop their bitmaps;
        // the listener is kept.
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
        adData = null;
        destroyed = true;
        if (outerLayout != null) {
            outerLayout.removeAllViews();
        }
        if (videoView != null) {
            videoView.stop();
        }
        if (mediaView != null) {
            mediaView.removeAllViews();
        }
    }

    /**
     * Title and media view are filled first, then image or video by useVideo; the description
     * exists only in the standard layout and the app info only in the others.
     */
    private void bindData(TemplateData data) {
        bindTitle(data);
        if (this.useVideo) {
            bindVideo(data);
        } else {
            bindImage(data);
        }

        if (descView != null) {
            descView.setText(data.description);
        }
        if (!isStandard()) {
            bindInfo(data);
        }
    }

    @Override
    public int getAdType() {
        // Returns the position given at creation.
        return this.position;
    }

    private void bindImage(final TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the first image is loaded, at the media area's pixel size; FIT_XY stretches it
            // to fill the view exactly.
            imageLoader.load(data.images.get(0).url, data.images.get(0).md5, imageWidth, imageHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int code, final Bitmap bitmap) {
                    // The loader may call back after destroy; the check is repeated on the main
                    // thread because destroy can run between the callback and the posted task.
                    if (destroyed) {
                        return;
                    }

                    if (data.images.get(0) == null) {
                        Logger2.debug(StringLookup.lookup("", ""),
                                StringLookup.lookup("", ""));
                        return;
                    }
                    // Codes 0 and 1 both display the bitmap, and code 1 is also reported; any
                    // other code is only reported, leaving the image empty.
                    if (code == 0 || code == 1) {
                        if (code == 1 && listener != null) {
                            listener.onResourceResult(code);
                        }
                        // View updates are posted to the main thread since the loader callback may
                        // arrive on another thread.
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    return;
                                }
                                // A null or recycled bitmap is skipped so the view never draws a
                                // recycled bitmap.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } else if (listener != null) {
                        listener.onResourceResult(code);
                    }
                }
            });
        }
    }

    private void bindVideo(final TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (videoView != null) {
            // The destroyed value is passed as it is at bind time; a later destroy reaches the
            // video view through its stop call instead.
            videoView.setData(data, imageLoader, destroyed,data.mediaExtra);
        }
    }

    private void bindTitle(TemplateData data) {
        // An empty title leaves whatever text the title view already shows from an earlier bind.
        if (!TextUtils.isEmpty(data.title)) {
            if (titleView != null) {
                titleView.setText(data.title);
            }
        }
        if (mediaView != null) {
            mediaView.setData(data, imageLoader, destroyed);
        }
    }

    private void bindInfo(TemplateData data) {
        // Safe to call without a null check because buildMedia always creates a footer; only
        // compact and video cards show this app information.
        footer.setInfo(data.name, data.appVersion, data.developer, data.privacyUrl, data.permissionUrl, data.appDescription);
    }
}
