/*
 * Builds an ad card view whose layout is picked by an integer type from 0 to 11, which is fixed by
 * a createTypeN factory. The constructor runs four steps in order: initSizes computes pixel sizes,
 * buildViews assembles the root, the rounded main view, the content area and the banner, showViews
 * reveals the inner parts, and buildViewability attaches a zero-size visibility monitor. setData
 * checks what a TemplateBuilder produces, shows the card, and bindAd fills the subviews, with
 * image loads handed to the ImageLoader and bitmaps applied in runnables posted through
 * ThreadUtil.post. The volatile destroyed flag is read inside those callbacks so that results
 * arriving after destroy() are dropped. The listener given to setListener is stored and also
 * handed to every subview that exists.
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
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.BlurView;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.TimerView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

/**
 * Instances come only from the createTypeN factories, which pass their own type constant to the
 * private constructor; the factories differ in nothing else.
 */
public class TemplateView implements AdTemplate2 {
    private Context context;
    /**
     * Drives every layout choice: 2 and 6 use the multi-image area, 3 and 7 the video cover, the
     * rest a single image; isFullStyle is false only for 2 and 6, isLogoStyle is true for 7, 9, 10
     * and 11, and hasTimer only for 8.
     */
    private int type;
    private TemplateListener listener;
    /**
     * Image loader used for all bitmap requests; when it is null, loadImage and loadVideoCover log
     * and return without loading anything.
     */
    private ImageLoader adListener;
    private int position;
    private RootLayout rootContainer;

    private CardMedia bannerView;

    private RoundLayout mainView;
    private RelativeLayout contentLayout;
    private ImageView imageView;
    private MultiImageView mediaView;
    private TextView descriptionView;
    private CardFooter infoView;
    private AppInfoView actionView;
    private RelativeLayout gradientLayout;
    private RelativeLayout videoLayout;
    private BlurView videoView;
    private BottomBarView logoView;
    private TimerView timerView;

    /**
     * Stays null until the first successful setData and is null again after destroy; the
     * visibility callback ignores changes while it is null, and onDataSet fires only when it goes
     * from null to set.
     */
    private TemplateData currentData;
    /**
     * Volatile because it is read from the thread-pool runnable and from loader callbacks as well
     * as from posted runnables, so a destroy() on one thread is seen by the others.
     */
    private volatile boolean destroyed = false;

    //这里是动态画布的大小
    private int contentWidth = 328; //当前的容器的宽度
    /**
     * Set equal to contentWidth for every type from 0 to 11 and used as the banner width.
     */
    private int viewWidth;
    /**
     * These field defaults are plain numbers; initSizes overwrites them with pixel values for
     * every type the factories can create.
     */
    private int imageHeight = 144;  //视图窗口高度
    /**
     * Used as the divisor of the aspect ratio passed to RootLayout, so it must be set by initSizes
     * before buildViews runs.
     */
    private int contentHeight;
    private int gradientHeight = 64;

    /**
     * Order matters: the sizes from initSizes feed every layout param in buildViews, showViews
     * needs contentLayout and bannerView to exist, and buildViewability adds its monitor to
     * mainView.
     */
    private TemplateView(Context context, int index, AdConfig2 adConfig, int type, ImageLoader listener) {
        this.context = context;
        this.type = type;
        this.position = index;
        this.adListener = listener;
        initSizes();
        buildViews(adConfig);
        showViews();
        buildViewability();
    }

    /**
     * The factory takes index before the config, while the private constructor takes it after the
     * context; the value ends up in position either way.
     */
    public static TemplateView createType0(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 0, listener);
    }

    private void buildViews(AdConfig2 adConfig) {
        if (adConfig == null) {
            // A null config is replaced with the default, so RootLayout always receives a width
            // and a height.
            adConfig = AdConfig2.createDefault(context);
        }
        // RootLayout gets the configured size plus the card width and its aspect ratio; for type 0
        // that is 328 / 258 dp, about 1.27, computed from the pixel values.
        rootContainer = new RootLayout(context, new RootLayout.ContainerParams(adConfig.width, adConfig.height, contentWidth, ((float) contentWidth / contentHeight)));
        mainView = new RoundLayout(context);
        mainView.setRadius(ScreenUtils.dpToPx(context, 14));
        ViewGroup.LayoutParams mainParam = new ViewGroup.LayoutParams(contentWidth, contentHeight);
        mainParam.width = contentWidth;
        mainParam.height = contentHeight;
        mainView.setId(View.generateViewId());
        mainView.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        mainView.setLayoutParams(mainParam);
        // mainView stays GONE until setData accepts data, so a card with no valid data takes no
        // space.
        mainView.setVisibility(View.GONE);
        rootContainer.addView(mainView, mainParam);
        // The root container is given the same content-sized params as mainView.
        rootContainer.setLayoutParams(mainParam);
        // buildLayout must run before buildBanner because the banner's BELOW rule uses
        // contentLayout's generated id.
        buildLayout();
        buildBanner();
        // One object serves as both click and touch listener; it reads the listener field at event
        // time, so a listener set later through setListener still receives clicks along with the
        // view and the info array.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View v, int[] info) {
                if (listener != null) {
                    listener.onAdClick(v, info);
                }
            }
        };
        mainView.setOnClickListener(clickListener);
        mainView.setOnTouchListener(clickListener);
        // View events are logged and then passed to the template listener, if one is set, with the
        // same arguments.
        mainView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int visibility, boolean b) {
                Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "")
                        + visibility + StringLookup.get("", "") + b + StringLookup.get("", "") + v.getClass().getName());
                if (listener != null) listener.onViewEvent(v, visibility, b);
            }
        });
    }

    public static TemplateView createType1(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 1, listener);
    }

    /**
     * Runs only for the multi-image types and only when the list is non-empty; destroyed is passed
     * by value, so MultiImageView gets its state at bind time and not a live flag.
     */
    private void bindMedia(final TemplateData data) {
        List<ImageInfo> images = data.imageList;
        if (images != null && images.size() != 0) {
            if (mediaView != null) {
                mediaView.setData(data, adListener, destroyed, data.imageStyle);
            }
        }
    }

    private void bindBanner(TemplateData data) {
        bannerView.bind(data, adListener, destroyed);
    }

    public static TemplateView createType2(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 2, listener);
    }

    /**
     * The banner is always bound, then the main area is bound with the same type switch
     * buildLayout used, so only the view that was built receives data.
     */
    private void bindAd(final TemplateData data) {
        bindBanner(data);
        switch (type) {
            case 2:
            case 6:
                bindMedia(data);
                break;
            case 3:
            case 7:
                loadVideoCover(data);
                break;
            default:
                loadImage(data);
                break;
        }
        if (descriptionView != null) descriptionView.setText(data.description);
        // The footer and action rows are filled here only for types 2 and 6, the two types that
        // are not full style.
        if (!isFullStyle()) {
            bindInfo(data);
            bindAction(data);
        }
        // The logo bar is filled only when buildIcon created it (types 7, 9, 10, 11) and it
        // reports itself available.
        if (logoView != null && logoView.isAvailable())
            logoView.bind(data.logoImage, data.logoText, data.reportInfo);
        // The timer runs only for type 8; defaults are a count of 30, an interval of 2000 and a
        // flag of true, each replaced by a string extra when present, and a non-numeric count or
        // interval makes Integer.parseInt throw out of setData.
        if (hasTimer() && timerView.isAvailable()) {
            int timerCount = 30;
            if (data.extraParams.containsKey(StringLookup.get("", "")))
                timerCount = Integer.parseInt(data.extraParams.get(StringLookup.get("", "")));
            int timerInterval = 2 * 1000;
            if (data.extraParams.containsKey(StringLookup.get("", "")))
                timerInterval = Integer.parseInt(data.extraParams.get(StringLookup.get("", "")));
            boolean timerFlag = true;
            if (data.extraParams.containsKey(StringLookup.get("", "")))
                timerFlag = Boolean.parseBoolean(data.extraParams.get(StringLookup.get("", "")));
            timerView.start(timerInterval, timerCount, timerFlag, data.reportInfo);
        }
    }

    public static TemplateView createType3(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 3, listener);
    }

    /**
     * The cover is loaded on the cached thread pool at a square size of videoView.size dp, and the
     * bitmap is applied in a runnable posted through ThreadUtil.post.
     */
    private void loadVideoCover(final TemplateData data) {
        if (adListener == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }
        // A missing cover or a missing video view is only logged; the card stays visible without a
        // cover image.
        if (data.cover == null || videoView == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        } else {
            ThreadPoolManager.executeCachedOrDiscard(
                    new Runnable() {
                        @Override
                        public void run() {
                            // destroyed is checked before the load starts and again in the posted
                            // runnable, because destroy() can run while the load is in flight.
                            if (destroyed) {
                                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                return;
                            }
                            ImageInfo imgInfo = data.cover;
                            ViewHelper.loadBitmapSized(imgInfo.url, imgInfo.md5,
                                    ScreenUtils.dpToPx(context, videoView.size),
                                    ScreenUtils.dpToPx(context, videoView.size),
                                    adListener, new BitmapCallback() {
                                        @Override
                                        public void onBitmapLoaded(final Bitmap bitmap) {
                                            ThreadUtil.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (destroyed) {
                                                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                                        return;
                                                    }
                                                    // A null bitmap is logged and leaves the blur view
                                                    // without a cover.
                                                    if (bitmap == null) {
                                                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                                                    } else {
                                                        videoView.setBitmap(bitmap, 16);
                                                    }
                                                }
                                            });
                                        }
                                    },
                                    listener);
                        }
                    });
        }
    }

    public static TemplateView createType4(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 4, listener);
    }

    /**
     * Only the first image is requested, at contentWidth × imageHeight pixels, and FIT_XY
     * stretches it to fill that box exactly.
     */
    private void loadImage(final TemplateData data) {
        if (adListener == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }
        if (data.imageList == null || data.imageList.size() == 0 || imageView == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        } else {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            adListener.loadImage(data.imageList.get(0).url, data.imageList.get(0).md5, contentWidth, imageHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(final int state, final Bitmap bitmap) {
                    if (destroyed) {
                        return;
                    }
                    // The first list entry is read again inside the callback, and the callback
                    // returns if that entry is null.
                    if (data.imageList.get(0) == null) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                        return;
                    }
                    // 只有状态0、1会显示图片，状态1同时通知监听方
                    if ((state != 0) && (state != 1)) {
                        // For example, state 2 reports onImageError(2) and shows nothing, while
                        // state 1 reports onImageError(1) and still goes on to display the bitmap.
                        if (listener != null) {
                            listener.onImageError(state);
                        }
                        return;
                    }
                    if (state == 1) {
                        if (listener != null) {
                            listener.onImageError(state);
                        }
                    }
                    // The view update is posted through ThreadUtil.post, and destroyed is checked
                    // again there because destroy() can run between the callback and the posted
                    // runnable; a null or recycled bitmap is skipped.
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
                }
            });
        }
    }

    public static TemplateView createType5(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 5, listener);
    }

    /**
     * All sizes are converted with dpToPx, and each content height is the image height plus the 74
     * dp banner: 184 + 74 = 258, 216 + 74 = 290, 168 + 74 = 242, and 144 + 74 = 218.
     */
    private void initSizes() {
        switch (type) {
            case 0:
            case 4:
            case 8:
            case 10:
                contentWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 184);
                contentHeight = ScreenUtils.dpToPx(context, 258);
                viewWidth = contentWidth;
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 1:
            case 5:
            case 9:
            case 11:
                contentWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 216);
                contentHeight = ScreenUtils.dpToPx(context, 290);
                viewWidth = contentWidth;
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 2:
                contentWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 168);
                contentHeight = ScreenUtils.dpToPx(context, 242);
                viewWidth = contentWidth;
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 6:
                contentWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 168);
                contentHeight = ScreenUtils.dpToPx(context, 242);
                viewWidth = contentWidth;
                // Type 6 matches type 2 except for the taller 70 dp gradient strip.
                gradientHeight = ScreenUtils.dpToPx(context, 70);
                break;
            case 3:
            case 7:
                contentWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 144);
                contentHeight = ScreenUtils.dpToPx(context, 218);
                viewWidth = contentWidth;
                gradientHeight = ScreenUtils.dpToPx(context, 70);
                break;
        }

    }

    /**
     * Hands six data fields straight to the footer; only reached for non-full-style types, whose
     * footer buildBottomInfo creates.
     */
    private void bindInfo(final TemplateData data) {
        infoView.bind(data.footerIcon, data.footerTitle, data.title, data.subtitle, data.footerDesc, data.footerExtra);
    }

    public static TemplateView createType6(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 6, listener);
    }

    /**
     * The content area is contentWidth × imageHeight and stays INVISIBLE until showViews; the main
     * area, the rows for full or non-full style, the logo and the timer are then added as children
     * in that order.
     */
    private void buildLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
        contentLayout.setVisibility(View.INVISIBLE);
        mainView.addView(contentLayout, imageParams);

        switch (type) {
            case 2:
            case 6:
                buildMedia();
                break;
            case 3:
            case 7:
                buildVideo();
                break;
            default:
                buildImage();
                break;
        }
        if (isFullStyle()) {
            buildDescription();
            buildInfoRow();
        } else {
            buildBottomInfo();
            buildAction();
        }
        if (isLogoStyle()) {
            buildIcon();
        }
        // The timer and the logo bar both sit 12 dp from the top-left corner; no type has both,
        // since the timer is type 8 only and the logo is types 7, 9, 10 and 11.
        if (hasTimer()) {
            timerView = new TimerView(context);
            if (timerView.isAvailable()) {
                RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                countParams.leftMargin = ScreenUtils.dpToPx(context, 12);
                countParams.topMargin = ScreenUtils.dpToPx(context, 12);
                contentLayout.addView(timerView.getView(), countParams);
            }

        }
    }

    /**
     * Both the key and the value must be non-empty; otherwise the gradient and the action view
     * stay INVISIBLE as buildAction left them.
     */
    private void bindAction(final TemplateData data) {
        if (data.extra == null) {
            return;
        }
        final AdExtra extras = data.extra;
        if (TextUtils.isEmpty(extras.key) || TextUtils.isEmpty(extras.value)) {
            return;
        }
        if (gradientLayout != null) {
            gradientLayout.setVisibility(View.VISIBLE);
        }
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setTitleAndDesc(extras.key, extras.value);
        }
    }

    public static TemplateView createType7(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 7, listener);
    }

    /**
     * The footer is wrap-content with no position rules, so it sits at the top-left of the content
     * area; it starts INVISIBLE and showViews reveals it.
     */
    private void buildInfoRow() {
        infoView = CardFooter.create(context, 8, adListener);
        RelativeLayout.LayoutParams infoParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoView.setVisibility(View.INVISIBLE);
        contentLayout.addView(infoView, infoParam);
    }

    public static TemplateView createType8(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 8, listener);
    }

    /**
     * A full-width bar 28 dp high with a 20 dp icon, inset 12 dp from the top and the left; it
     * stays INVISIBLE until the visibility monitor first reports the card shown.
     */
    private void buildIcon() {
        logoView = new BottomBarView(context, 0, 28, 28, null);
        logoView.setTextSize(12);
        logoView.setIconSize(ScreenUtils.dpToPx(context, 20),ScreenUtils.dpToPx(context, 20));
        logoView.setInnerPadding(8, 0, 10, 0);
        logoView.getView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 28));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = ScreenUtils.dpToPx(context, 12);
        params.leftMargin = ScreenUtils.dpToPx(context, 12);
        if (contentLayout != null) {
            if (logoView.getView() != null) {
                contentLayout.addView(logoView.getView(), params);
            }
        }
    }

    public static TemplateView createType9(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 9, listener);
    }

    /**
     * A single line of 12 dp text ellipsized at the bottom of the content area; its width of 296
     * dp is 328 minus the 16 dp margins on each side.
     */
    private void buildDescription() {
        descriptionView = new TextView(context);
        descriptionView.setTextColor(context.getResources().getColor(R.color.opos_mobad_description_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.get("", "")));
        descriptionView.setSingleLine(true);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 296), ScreenUtils.dpToPx(context, 16));
        descriptionView.setGravity(Gravity.LEFT);
        descParams.leftMargin = ScreenUtils.dpToPx(context, 16);
        descParams.rightMargin = ScreenUtils.dpToPx(context, 16);
        descParams.bottomMargin = ScreenUtils.dpToPx(context, 8);
        descParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descriptionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(descriptionView, descParams);
    }

    public static TemplateView createType10(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 10, listener);
    }

    /**
     * The multi-image view fills the whole content box, contentWidth × imageHeight.
     */
    private void buildMedia() {
        mediaView = MultiImageView.create(context, contentWidth, imageHeight, true);
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
        contentLayout.addView(mediaView, mediaParams);
    }

    public static TemplateView createType11(Context context, AdConfig2 config, int index, ImageLoader listener) {
        return new TemplateView(context, index, config, 11, listener);
    }

    /**
     * A content-sized wrapper holds a BlurView filling it; the cover bitmap arrives later from
     * loadVideoCover.
     */
    private void buildVideo() {
        videoLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
        contentLayout.addView(videoLayout, videoLayoutParams);

        videoView = BlurView.create(context, 1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoLayout.addView(videoView, params1);
    }

    /**
     * A strip gradientHeight tall and as wide as the card, anchored to the bottom of the content
     * area and INVISIBLE until bindAction finds both a key and a value.
     */
    private void buildGradient() {
        gradientLayout = new RelativeLayout(context);
        if (isFullStyle()) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x8A000000});
            drawable.setShape(GradientDrawable.RECTANGLE);
            gradientLayout.setBackground(drawable);
        } else {
            gradientLayout.setBackgroundResource(R.drawable.opos_mobad_drawable_shape_gradient);
        }
        RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(contentWidth, gradientHeight);
        gradientLayout.setVisibility(View.INVISIBLE);
        gradientParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(gradientLayout, gradientParams);
    }

    private void buildImage() {
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWidth, imageHeight);
        contentLayout.addView(imageView, layoutParams);
    }

    /**
     * The footer spans the full card width; in the non-full-style branch it is pushed down 16 dp
     * from the top of the content area.
     */
    private void buildBottomInfo() {
        RelativeLayout.LayoutParams infoParam = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isFullStyle()) {
            infoView = CardFooter.create(context, 1, adListener);
        } else {
            infoView = CardFooter.create(context, false, adListener);
            infoParam.topMargin = ScreenUtils.dpToPx(context, 16);
        }
        infoView.setVisibility(View.INVISIBLE);
        contentLayout.addView(infoView, infoParam);
    }

    /**
     * The gradient is added before the action view, and RelativeLayout draws children in the order
     * they were added, so the action text is drawn over the gradient; the action view sits 10 dp
     * above the bottom.
     */
    private void buildAction() {
        buildGradient();
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isFullStyle()) {
            actionView = AppInfoView.createCompact(context);
            actionView.setGravity(Gravity.LEFT);
        } else {
            actionView = AppInfoView.create(context);
            actionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionParams.bottomMargin = ScreenUtils.dpToPx(context, 10);
        actionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(actionView, actionParams);
    }

    /**
     * The banner is 74 dp high and viewWidth wide, placed below the content area, so for type 0
     * the 184 dp image plus this 74 dp fills the 258 dp card exactly.
     */
    private void buildBanner() {
        bannerView = isFullStyle() ? CardMedia.create(context, 2, isLogoStyle(), adListener, true) : CardMedia.create(context, 0, null);
        bannerView.setId(View.generateViewId());
        int title = ScreenUtils.dpToPx(context, 74);
        RelativeLayout.LayoutParams permissionParams = new RelativeLayout.LayoutParams(
                viewWidth, title);
        if (contentLayout != null) {
            permissionParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
        }
        bannerView.setVisibility(View.INVISIBLE);
        mainView.addView(bannerView, permissionParams);
    }

    /**
     * True for every type except 2 and 6.
     */
    private boolean isFullStyle() {
        return type != 2 && type != 6;
    }

    private boolean isLogoStyle() {
        return type == 7 || type == 10 || type == 11 || type == 9;
    }

    private boolean hasTimer() {
        return type == 8;
    }

    /**
     * A zero-size monitor inside mainView reports visibility; the first visible report that comes
     * while data is set fires onShow, reveals the logo and the timer, then detaches the listener,
     * so onShow fires at most once per monitor.
     */
    private void buildViewability() {
        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Reports that come before any data is set are ignored, but the listener stays
                // attached, so a later visible report after setData can still fire onShow.
                if (currentData == null) {
                    return;
                }
                if (visibility) {
                    if (listener != null) listener.onShow();
                    if (logoView != null && logoView.isAvailable() && logoView.getView().getVisibility() != View.VISIBLE)
                        logoView.getView().setVisibility(View.VISIBLE);
                    // hasTimer() is tested first because timerView exists only for type 8.
                    if (hasTimer() && timerView.isAvailable() && timerView.getView().getVisibility() != View.VISIBLE)
                        timerView.getView().setVisibility(View.VISIBLE);
                    visibilityMonitor.setVisibilityListener((VisibilityMonitor.VisibilityListener) null);
                }
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + visibility);
            }
        });
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(0, 0);
        mainView.addView(visibilityMonitor, p);
    }

    /**
     * Reveals the content area, the banner and, when built, the footer and the description;
     * mainView itself stays GONE until setData, and the logo, timer, gradient and action views
     * keep their own show conditions.
     */
    private void showViews() {
        contentLayout.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
        if (infoView != null) infoView.setVisibility(View.VISIBLE);
        if (descriptionView != null) descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Click and view-event callbacks read the field at event time, but the subviews get the
     * listener only here, so each call hands the new listener to every subview that exists.
     */
    @Override
    public void setListener(TemplateListener templateListener) {
        listener = templateListener;
        if (actionView != null) {
            actionView.setListener(templateListener);
        }
        if (bannerView != null) {
            bannerView.setListener(templateListener);
        }
        if (infoView != null) {
            infoView.setListener(templateListener);
        }
        if (mediaView != null) {
            mediaView.setListener(templateListener);
        }
        if (logoView != null) {
            logoView.setListener(templateListener);
        }
        if (timerView != null) {
            timerView.setListener(templateListener);
        }
    }

    /**
     * Checks run in order: a null builder, null data, a missing image list for types other than 3
     * and 7, then a missing cover URL for 3 and 7; each failure calls onRenderFail(1) and leaves
     * the current data and visibility as they were.
     */
    @Override
    public void setData(TemplateBuilder adBuilder) {
        if (adBuilder == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            // The failure paths call the listener with no null check, so setListener must be
            // called before setData.
            listener.onRenderFail(1);
            return;
        }
        TemplateData data = adBuilder.buildImageTemplate();
        if (data == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            listener.onRenderFail(1);
            return;
        }
        if (type != 3 && type != 7 && (data.imageList == null || data.imageList.size() <= 0)) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            listener.onRenderFail(1);
            return;
        }
        if ((type == 3 || type == 7)
                && (data.cover == null
                || TextUtils.isEmpty(data.cover.url))) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            listener.onRenderFail(1);
            return;
        }
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        // onDataSet fires only on the first accepted data, or on the first after destroy cleared
        // currentData; later calls rebind silently.
        if (currentData == null && listener != null) {
            listener.onDataSet();
        }
        currentData = data;
        // The root and main views are made visible before binding, so mainView leaves its initial
        // GONE state only once valid data arrives.
        if (rootContainer != null && rootContainer.getVisibility() != View.VISIBLE) {
            rootContainer.setVisibility(View.VISIBLE);
        }
        if (mainView != null && mainView.getVisibility() != View.VISIBLE) {
            mainView.setVisibility(View.VISIBLE);
        }
        bindAd(data);
    }

    /**
     * Only the logo bar animates, so for types without it both animation calls do nothing.
     */
    @Override
    public void startAnimation() {
        if (logoView != null && logoView.isAvailable()) {
            logoView.startAnimation();
        }
    }

    @Override
    public void stopAnimation() {
        if (logoView != null && logoView.isAvailable()) {
            logoView.stopAnimation();
        }
    }

    @Override
    public View getView() {
        return rootContainer;
    }

    /**
     * destroyed is set before any release so that image callbacks still in flight drop their
     * results; then the root's children are removed and the media, logo, banner and timer views
     * are stopped or released.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        currentData = null;
        destroyed = true;
        if (rootContainer != null) {
            rootContainer.removeAllViews();
        }
        if (mediaView != null) {
            mediaView.stop();
        }
        if (logoView != null && logoView.isAvailable()) {
            logoView.cancel();
            logoView.release();
        }
        if (bannerView != null) {
            bannerView.release();
        }
        if (timerView != null) timerView.release();
    }

    /**
     * Returns the index passed to the factory at creation; nothing in this class changes it.
     */
    @Override
    public int getPosition() {
        return position;
    }
}
