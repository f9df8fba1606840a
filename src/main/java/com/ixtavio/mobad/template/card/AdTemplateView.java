/*
 * Builds and runs one card-style ad view for template types 0 through 9, where the type picks the
 * sizes, the media area and the bar layout. The private constructor does all the building in a
 * fixed order: it computes sizes, builds the view tree under a root layout, shows the base views
 * and attaches a visibility monitor. After that the host calls setInteractionListener, setData,
 * start, pause and destroy. setData checks the material and then binds it to each child view.
 * Image loads finish on other threads and hand their bitmaps to the main thread, and each step
 * first checks the shared volatile destroyed flag.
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
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * 创建广告父View，并完成业务逻辑处理，一个该类的实例中包含了一个子view {@link AdTemplateView#getView} 获取
 */
public class AdTemplateView implements AdTemplate2 {

    private Context context;

    /**
     * Kept both here and in each child view. setInteractionListener pushes it to every child that
     * exists, so set it after construction and before data arrives.
     */
    private AdTemplate2.TemplateListener interactionListener; //View交互事件监听

    /**
     * Null until setData succeeds, and reset to null by destroy. The visibility monitor ignores
     * every event while it is null, so exposure can only be reported once data is bound.
     */
    private TemplateData materialData; //广告物料数据
    /**
     * Volatile because the image-load callbacks and thread-pool tasks read it off the main thread.
     * Once destroy sets it, any pending bitmap is dropped instead of being put into a detached
     * view.
     */
    private volatile boolean destroyed = false; //广告View是否已被销毁

    private int templateType; //模板类型
    private int position;//模板位置

    private RootLayout rootView;//广告父布局
    private RoundLayout contentContainer;
    private RelativeLayout contentLayout; //具体的内容布局
    private CardMedia mainView;    //顶栏
    private ImageView iconView;   //图片
    private BlurView imageContainer;
    private RelativeLayout videoContainer;
    private RelativeLayout gradientLayout; //渐变背景
    private CardFooter bottomBar; //底栏

    private AppInfoView infoView;
    private BottomBarView logoView; //logo View
    private TextView descriptionView; //描述
    private MultiImageView mediaView;


    /**
     * Raw pixel defaults. calculateSizes replaces them with dp-converted values for types 0 to 9.
     * Any other type keeps 256 by 144 pixels here and leaves adWidth and adHeight at zero.
     */
    private int imageWidth = 256;
    private int imageHeight = 144;
    private int adWidth; //根据模板类型获取相对应的广告Ad的宽度
    private int adHeight;  //根据模板类型获取相对应的广告Ad的高度
    private int gradientHeight = 64; //默认渐变高度


    private ImageLoader adListener;

    /**
     * The order matters: every build step reads the sizes from calculateSizes, showViews needs the
     * views that setupRootView creates, and the monitor is added to contentContainer, which must
     * already exist.
     */
    private AdTemplateView(Context context, AdConfig2 config, int position, int templateType, ImageLoader adListener) {
        this.context = context;
        this.templateType = templateType;
        this.position = position;
        this.adListener = adListener;

        calculateSizes();
        setupRootView(config);
        showViews();
        addVisibilityWatcher();
    }

    /**
     * add the ad main view to content container view
     */
    private void addMainView(int templateType, ImageLoader adListener) {
        // Types 3, 4, 5, 7, 8 and 9 get the compact header, and the others get the header for
        // their own type. The header is always 74dp tall and as wide as the ad.
        mainView = isNewStyle() ? CardMedia.createCompact(context, 2, true, adListener, true) : CardMedia.create(context, templateType, adListener);

        // It needs a generated id because buildContentLayout places contentLayout below it by id.
        mainView.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, ScreenUtils.dpToPx(context, 74));
        mainView.setVisibility(View.INVISIBLE);

        contentContainer.addView(mainView, params);
    }

    /**
     * 广告布局容器
     */
    private void setupRootView(AdConfig2 config) {
        // With a null config the call falls back to a default from the context, so the root layout
        // always gets its parent width and second size value.
        if (config == null) {
            config = AdConfig2.createDefault(context);
        }
        int parentWidth = config.width;
        int parentPadding = config.height;

        // Ratio of content width to total ad height. For type 3 it is 328dp / 218dp, about 1.50,
        // whatever the screen density.
        float radio = (float) imageWidth / adHeight;

        RootLayout.ContainerParams containerParams =
                new RootLayout.ContainerParams(parentWidth,
                        parentPadding, imageWidth, radio);
        rootView = new RootLayout(context, containerParams);

        contentContainer = new RoundLayout(context);
        int corner = ScreenUtils.dpToPx(context, 16);
        contentContainer.setCornerRadius(corner);

        // The card has fixed pixel dimensions: imageWidth wide and adHeight tall, which is header,
        // media and bars together.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                imageWidth,
                adHeight);
        params.width = imageWidth;
        params.height = adHeight;

        contentContainer.setId(View.generateViewId());
        contentContainer.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));

        contentContainer.setLayoutParams(params);
        // The card stays GONE until setData accepts valid material, so no empty frame is ever
        // drawn.
        contentContainer.setVisibility(View.GONE);

        rootView.addView(contentContainer, params);
        rootView.setLayoutParams(params);

        // The header has to be added before buildContentLayout, which reads mainView's id to place
        // the content below it.
        addMainView(templateType, adListener);
        buildContentLayout();
        // One object handles both clicks and touches on the whole card. It reads the listener
        // field each time it fires, so a listener set later still gets the events.
        ClickListener interactionListener = new ClickListener() {
            @Override
            public void onViewClick(View v, int[] info) {
                if (AdTemplateView.this.interactionListener != null) {
                    AdTemplateView.this.interactionListener.onViewClick(v, info);
                }
            }
        };
        contentContainer.setOnClickListener(interactionListener);
        contentContainer.setOnTouchListener(interactionListener);

        // Forwards view events from the card to the current listener only when one is set, and
        // logs the action, the horizontal flag and the source view class.
        contentContainer.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int action, boolean useInHorizon) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + action + StringLookup.lookup("", "") + useInHorizon + StringLookup.lookup("", "") + v.getClass().getName());
                if (null != AdTemplateView.this.interactionListener) {
                    AdTemplateView.this.interactionListener.onViewEvent(v, action, useInHorizon);
                }
            }
        });
    }

    private boolean isNewStyle() {
        // Types 3, 4, 5, 7, 8 and 9 use the compact header, compact bottom bar and description
        // line. Types 0, 1, 2 and 6 use the older bottom bar with an info overlay.
        return templateType == 3
                || templateType == 4
                || templateType == 5
                || templateType == 7
                || templateType == 8
                || templateType == 9;
    }

    private boolean hasLogoView() {
        // Only types 7, 8 and 9 get the logo bar, and all three are also new-style types.
        return templateType == 7
                || templateType == 8
                || templateType == 9;
    }

    /**
     * 可见状态监听，首次可见后移除监听
     */
    private void addVisibilityWatcher() {
        // The monitor sits inside the card at 0 by 0 size, so it reports the card's own visibility
        // without taking any layout space.
        VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Events that come before data is bound are ignored, and the listener stays
                // attached so a later visible event can still count.
                if (materialData == null) {
                    return;
                }
                if (visibility) {
                    //一次有效性监听后 应该移除

                    if (interactionListener != null) {
                        interactionListener.onExposed();
                    }
                    // Detaching the listener on the first visible event with data means onExposed
                    // fires at most once per monitor, even when the card scrolls out and back.
                    monitor.setVisibilityListener((VisibilityMonitor.VisibilityListener) null);
                    // The logo bar is built invisible and appears only on first exposure, and only
                    // when it reports itself available.
                    if (logoView != null && logoView.isAvailable()) {
                        if (logoView.getView().getVisibility() != View.VISIBLE) {
                            logoView.getView().setVisibility(View.VISIBLE);
                        }
                    }

                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visibility);
            }
        });
        //添加Monitor
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        this.contentContainer.addView(monitor, lp);
    }

    private void showViews() {
        // Shows the base views that were built invisible. The info overlay, gradient and logo stay
        // hidden until binding or exposure shows them, and the card itself stays GONE until
        // setData.
        contentLayout.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.VISIBLE);

        if (descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
        }

        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算广告容器的宽高
     */
    private void calculateSizes() {
        // Each case sets the media area (imageWidth by imageHeight), the full card height and the
        // gradient height, all from dp. Example: type 1 gives a media area of 328 by 216dp and a
        // card of 290dp, which is 216 + 74 for the header.
        switch (templateType) {
            case 0:
            case 4:
            case 8:
                imageWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 184);
                adWidth = imageWidth;
                // 258dp equals the 184dp media area plus the 74dp header.
                adHeight = ScreenUtils.dpToPx(context, 258);
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 1:
            case 5:
            case 9:
                imageWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 216);
                adWidth = imageWidth;
                adHeight = ScreenUtils.dpToPx(context, 290);
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 2:
                imageWidth = ScreenUtils.dpToPx(context, 256);
                imageHeight = ScreenUtils.dpToPx(context, 168);
                adWidth = imageWidth;
                adHeight = ScreenUtils.dpToPx(context, 242);
                gradientHeight = ScreenUtils.dpToPx(context, 64);
                break;
            case 3:
            case 7:
                imageWidth = ScreenUtils.dpToPx(context, 328);
                imageHeight = ScreenUtils.dpToPx(context, 144);
                adWidth = imageWidth;
                adHeight = ScreenUtils.dpToPx(context, 218);
                // Types 3 and 7 use a 70dp gradient, where most other types use 64dp.
                gradientHeight = ScreenUtils.dpToPx(context, 70);
                break;
            case 6:
                imageWidth = ScreenUtils.dpToPx(context, 256);
                imageHeight = ScreenUtils.dpToPx(context, 168);
                adWidth = imageWidth;
                adHeight = ScreenUtils.dpToPx(context, 242);
                gradientHeight = ScreenUtils.dpToPx(context, 70);
                break;
            default:
                break;
        }
    }

    /**
     * The factories differ only in the template type number they pass. The type fixes the sizes,
     * layout and binding path for the life of the instance.
     */
    public static AdTemplateView createType0(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 0, adListener);
    }

    public static AdTemplateView createType1(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 1, adListener);
    }

    public static AdTemplateView createType2(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 2, adListener);
    }

    public static AdTemplateView createType3(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 3, adListener);
    }

    public static AdTemplateView createType4(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 4, adListener);
    }

    public static AdTemplateView createType5(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 5, adListener);
    }

    public static AdTemplateView createType6(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 6, adListener);
    }

    public static AdTemplateView createType7(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 7, adListener);
    }

    public static AdTemplateView createType8(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 8, adListener);
    }

    public static AdTemplateView createType9(Context context,
                                             AdConfig2 config,
                                             int position,
                                             ImageLoader adListener) {
        return new AdTemplateView(context, config, position, 9, adListener);
    }

    private void buildContentLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(View.generateViewId());

        // The content area matches the media size and sits directly below the header, so card
        // height minus header height equals imageHeight for each sized type.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

        if (mainView != null) {
            params.addRule(RelativeLayout.BELOW, mainView.getId());
        }
        contentLayout.setVisibility(View.INVISIBLE);

        contentContainer.addView(contentLayout, params);


        // Types 2 and 6 get a multi-image view, types 3 and 7 a blurred cover for video, and every
        // other type a single stretched image. bindData uses the same split, so the two checks
        // must change together.
        if (templateType == 2 || templateType == 6) {
            buildMediaView();
        } else if (templateType == 3 || templateType == 7) {
            buildVideoView();
        } else {
            buildImageView();
        }

        // New-style cards put a compact bottom bar and a one-line description over the media.
        // Older cards put the full bottom bar plus an info overlay with a gradient behind it.
        if (isNewStyle()) {
            buildCompactBottomBar();
            buildDescription();

            if (hasLogoView()) {
                buildLogoView();
            }
        } else {
            buildBottomBar();
            buildInfoView();
        }
    }

    private void buildImageView() {
        iconView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(iconView, params);
    }

    private void buildVideoView() {
        videoContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(videoContainer, params);

        // The blurred image fills the video container. bindBlurredImage later feeds it the cover
        // bitmap.
        imageContainer = BlurView.create(context, 1);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoContainer.addView(imageContainer, imageLp);
    }

    private void buildGradient() {
        gradientLayout = new RelativeLayout(context);
        if (isNewStyle()) {
            // This gradient runs from fully transparent at the top to semi-transparent black at
            // the bottom.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x00000000, 0x8A000000});
            gd.setShape(GradientDrawable.RECTANGLE);
            gradientLayout.setBackground(gd);
        } else {
            gradientLayout.setBackgroundResource(R.drawable.opos_mobad_drawable_shape_gradient);
        }
        // The gradient is imageWidth wide and gradientHeight tall, pinned to the bottom of the
        // media area, and it stays invisible until bindInfo finds extra data.
        RelativeLayout.LayoutParams gradientLp = new RelativeLayout.LayoutParams(imageWidth, gradientHeight);
        gradientLayout.setVisibility(View.INVISIBLE);
        gradientLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(gradientLayout, gradientLp);
    }

    private void buildDescription() {
        descriptionView = new TextView(context);
        descriptionView.setTextColor(context.getResources().getColor(R.color.opos_mobad_description_color));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The ellipsize mode comes from a looked-up string name. TruncateAt.valueOf throws if that
        // name is not one of the enum's constants.
        descriptionView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        descriptionView.setSingleLine(true);

        RelativeLayout.LayoutParams descriptionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionView.setGravity(Gravity.LEFT);
        descriptionLp.leftMargin = ScreenUtils.dpToPx(context, 16);
        // The 48dp right margin keeps the single-line text clear of the right edge, and 8dp lifts
        // it off the bottom of the media.
        descriptionLp.rightMargin = ScreenUtils.dpToPx(context, 48);
        descriptionLp.bottomMargin = ScreenUtils.dpToPx(context, 8);
        descriptionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        descriptionView.setVisibility(View.INVISIBLE);
        contentLayout.addView(descriptionView, descriptionLp);
    }

    private void buildBottomBar() {
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(imageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isNewStyle()) {
            bottomBar = CardFooter.createWithStyle(context, 2, adListener);
        } else {
            bottomBar = CardFooter.create(context, false, adListener);
            // The older bottom bar gets a 16dp top margin. It is added to contentLayout without a
            // vertical rule, so it sits at the top of the media area.
            bottomLp.topMargin = ScreenUtils.dpToPx(context, 16);
        }

        bottomBar.setVisibility(View.INVISIBLE);
        contentLayout.addView(bottomBar, bottomLp);
    }

    private void buildCompactBottomBar() {
        // The compact bar has no vertical rule either, so it sits at the top-left of the media
        // area with a 12dp bottom margin.
        bottomBar = CardFooter.createWithStyle(context, 9, adListener);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLp.bottomMargin = ScreenUtils.dpToPx(context, 12);

        bottomBar.setId(View.generateViewId());
        bottomBar.setVisibility(View.INVISIBLE);
        contentLayout.addView(bottomBar, bottomLp);
    }

    private void buildInfoView() {
        // The gradient is added before the info view, so the info view draws on top of it.
        buildGradient();

        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(imageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isNewStyle()) {
            infoView = AppInfoView.createCompact(context);
            infoView.setGravity(Gravity.LEFT);
        } else {
            infoView = AppInfoView.create(context);
            // On older cards the info text is centered and pinned 10dp above the media bottom,
            // over the gradient.
            infoLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoLp.bottomMargin = ScreenUtils.dpToPx(context, 10);

        infoView.setVisibility(View.INVISIBLE);
        contentLayout.addView(infoView, infoLp);
    }

    private void buildLogoView() {
        // The logo bar is 28dp tall with a 20dp icon. It starts invisible and is shown by the
        // visibility monitor on first exposure.
        logoView = new BottomBarView(
                context,
                0,
                28,
                28, null);
        logoView.setAlignRule(12);
        logoView.setIconSize(
                ScreenUtils.dpToPx(context, 20),
                ScreenUtils.dpToPx(context, 20)
        );
        logoView.setLogoPadding(8, 0, 10, 0);
        logoView.getView().setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 28));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.topMargin = ScreenUtils.dpToPx(context, 12);
        logoParams.leftMargin = ScreenUtils.dpToPx(context, 12);
        // The logo bar is added only when it returns a view.
        if (logoView.getView() != null && contentLayout != null) {
            contentLayout.addView(logoView.getView(), logoParams);
        }
    }

    private void buildMediaView() {
        mediaView = MultiImageView.create(context, imageWidth, imageHeight, true);

        RelativeLayout.LayoutParams mediaLp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        contentLayout.addView(mediaView, mediaLp);
    }

    @Override
    public void start() {
        // Starts the logo bar only when one exists and reports itself available, so types without
        // a logo do nothing here.
        if (logoView != null && logoView.isAvailable()) {
            logoView.start();
        }
    }

    @Override
    public void setInteractionListener(AdTemplate2.TemplateListener interactionListener) {
        // Children built before this call keep the listener passed here. A later call replaces it
        // in all of them.
        this.interactionListener = interactionListener;

        if (infoView != null) {
            infoView.setListener(interactionListener);
        }
        if (mainView != null) {
            mainView.setListener(interactionListener);
        }
        if (bottomBar != null) {
            bottomBar.setListener(interactionListener);
        }
        if (mediaView != null) {
            mediaView.setListener(interactionListener);
        }
        if (logoView != null) {
            logoView.setListener(interactionListener);
        }
    }

    @Override
    public void setData(TemplateBuilder builder) {
        if (null == builder) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Each rejected input reports the same render failure code 1 and leaves the card
            // hidden and the current material unchanged.
            interactionListener.onRenderFail(1);
            return;
        }
        TemplateData data = builder.buildImageTemplate();
        if (null == data) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            interactionListener.onRenderFail(1);
            return;
        }
        // Video-style types 3 and 7 need a cover with a non-empty URL. Every other type needs at
        // least one image, so a video ad without a cover is rejected even when it has images.
        if (templateType == 3 || templateType == 7) {
            if (null == data.cover || TextUtils.isEmpty(data.cover.url)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                interactionListener.onRenderFail(1);
                return;
            }
        } else {
            if (null == data.images || data.images.size() <= 0) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                interactionListener.onRenderFail(1);
                return;
            }
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // onDataBound fires only on the first accepted setData, or on the first one after destroy
        // has cleared the material. Rebinding with new data does not fire it again.
        if (materialData == null) {
            if (interactionListener != null) {
                interactionListener.onDataBound();
            }
        }

        this.materialData = data;

        // Both the root and the card are made visible only here, after validation, because the
        // card starts GONE.
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        if (contentContainer != null && contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
        }

        bindData(data);
    }

    @Override
    public void pause() {
        if (logoView != null && logoView.isAvailable()) {
            logoView.pause();
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void destroy() {
        // Clearing the material makes the visibility monitor ignore later events. Setting
        // destroyed makes any pending image callback return without touching views.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.materialData = null;
        destroyed = true;

        if (rootView != null) {
            // Removing the children detaches the card from the root, so the root returned by
            // getView is left empty.
            rootView.removeAllViews();
        }
        if (mediaView != null) {
            mediaView.stop();
        }
        if (logoView != null && logoView.isAvailable()) {
            logoView.stop();
            logoView.release();
        }

        if (mainView != null) {
            mainView.release();
        }
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    /**
     * 绑定物料数据
     */
    private void bindData(TemplateData data) {
        // The header is bound for every type. The media binding then follows the same type split
        // as buildContentLayout.
        bindMainView(data);

        if (templateType == 2 || templateType == 6) {
            bindMedia(data);
        } else if (templateType == 3 || templateType == 7) {
            bindBlurredImage(data);
        } else {
            bindIconImage(data);
        }
        // Only new-style cards build a description view, so for older types this step does
        // nothing.
        if (descriptionView != null) {
            descriptionView.setText(data.description);
        }
        // Older cards bind the full bottom bar and the info overlay. New-style cards skip both
        // calls.
        if (!isNewStyle()) {
            bindBottomBar(data);
            bindInfo(data);
        }
        if (null != logoView && logoView.isAvailable()) {
            logoView.bind(data.logoTitle, data.logoSubTitle, data.logoImage);
        }
    }

    private void bindMainView(TemplateData data) {
        // The header gets the destroyed flag as it is at bind time, not a live view of it.
        mainView.bind(data, adListener, destroyed);
    }

    private void bindIconImage(TemplateData data) {
        // setData has already checked that the list is not empty for these types. This check also
        // protects direct calls.
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (iconView != null) {
            // FIT_XY stretches the bitmap to the full media rectangle, because the image is
            // requested at imageWidth by imageHeight.
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            adListener.loadImage(data.images.get(0).url, data.images.get(0).md5, imageWidth, imageHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(int errorCode, final Bitmap bitmap) {
                    // This first check drops the result right away if the card was destroyed while
                    // the load was running.
                    if (destroyed) {
                        return;
                    }

                    if (data.images.get(0) == null) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return;
                    }

                    // Codes 0 and 1 both count as a usable bitmap. Code 1 is also reported to the
                    // listener, and code 0 is not. Any other code is reported and no image is set.
                    if (errorCode == 0 || errorCode == 1) {
                        if (errorCode == 1) {
                            if (null != interactionListener) {
                                interactionListener.onImageLoadResult(errorCode);
                            }
                        }
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread because destroy can run between
                                // the load callback and this posted runnable.
                                if (destroyed) {
                                    return;
                                }

                                // A null or recycled bitmap is skipped, so the image view keeps
                                // what it showed before.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    iconView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    } else {
                        if (interactionListener != null) {
                            interactionListener.onImageLoadResult(errorCode);
                        }
                    }
                }
            });
        }
    }

    private void bindInfo(TemplateData data) {
        // The gradient and info overlay are shown only when extra data exists and both its key and
        // value are non-empty. Otherwise they stay invisible.
        if (data.extra == null) {
            return;
        }

        if (TextUtils.isEmpty(data.extra.key) || TextUtils.isEmpty(data.extra.value)) {
            return;
        }

        if (gradientLayout != null) {
            gradientLayout.setVisibility(View.VISIBLE);
        }

        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setTitleAndDesc(data.extra.key, data.extra.value);
        }

    }

    private void bindBottomBar(TemplateData data) {
        // Passes the title, subtitle, name, icon, button text and interaction type straight to the
        // older-style bottom bar.
        bottomBar.bind(data.title, data.subtitle,
                data.name, data.icon, data.buttonText, data.interactionType);
    }

    private void bindMedia(TemplateData data) {
        if (data.images == null || data.images.size() == 0) {
            return;
        }
        if (mediaView != null) {
            // The multi-image view gets the destroyed flag as it is at bind time, along with the
            // loader and media options.
            mediaView.setData(data, adListener, destroyed, data.mediaOptions);
        }
    }

    private void bindBlurredImage(final TemplateData data) {
        // Without an image loader there is no way to fetch the cover, so the blurred area stays
        // empty.
        if (adListener == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        if (data.cover == null || imageContainer == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        // The load is started from a thread-pool task instead of the main thread. The task checks
        // destroyed first, so a card destroyed before the task runs never starts the load.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }

                BitmapCallback callback = new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap) {
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                    return;
                                }

                                // A null bitmap means the load produced nothing, and the blurred
                                // container is left as it was.
                                if (bitmap == null) {
                                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                    return;
                                }

                                imageContainer.setBitmap(bitmap, 16);
                            }
                        });
                    }
                };

                // The requested size is the container's imageSize converted from dp, the same
                // value for width and height. The listener is passed along with the callback.
                ViewHelper.loadBitmapSized(data.cover.url, data.cover.md5,
                        ScreenUtils.dpToPx(context, imageContainer.imageSize),
                        ScreenUtils.dpToPx(context, imageContainer.imageSize),
                        adListener, callback, interactionListener);

            }
        });

    }
}
