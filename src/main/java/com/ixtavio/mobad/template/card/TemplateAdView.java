/*
 * Builds a fixed-size horizontal ad card: a RootLayout holds a hidden container, and inside it a
 * RoundLayout puts the image on one side and a TemplateContentView on the other. The constructor
 * runs initSizes, initTemplate, showContent and initFeedback in that order, and each step relies
 * on fields set by the steps before it. render checks the builder's image data, shows the
 * container and binds the data: the first image is loaded through ImageLoader and the rest goes to
 * the content view. Clicks, view events, image load results and a single exposure from a
 * VisibilityMonitor are forwarded to the TemplateListener. destroy sets a volatile flag that makes
 * late image callbacks do nothing.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate;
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

public class TemplateAdView implements AdTemplate {
    private Context context;
    // 宽 px
    private int imageWidth = 320;
    // 高 px
    private int imageHeight = 84;

    /**
     * Set to imageHeight by initSizes and used for the root aspect ratio; 320 by 84 dp gives
     * 320/84 ≈ 3.81.
     */
    private int heightPx;

    private RootLayout rootView;
    private BaseTemplateView adContainer;

    /**
     * The image's width, always 128 dp, while its height follows imageHeight.
     */
    private int iconSize = 0;

    private IconView imageView;
    private RoundLayout contentLayout;

    private AdTemplate.TemplateListener listener;
    private TemplateData adData;

    /**
     * Layout variant taken from the constructor's style argument: 1 puts the image on the right, 2
     * on the left.
     */
    private int type;

    /**
     * Holds the constructor's template argument and is what getStyle returns.
     */
    private int style;

    private ImageLoader imageLoader;

    private TemplateContentView infoView;

    /**
     * volatile because image callbacks may run off the main thread. destroy sets it, and it is
     * checked before the image view is touched.
     */
    private volatile boolean destroyed = false;

    /**
     * The template argument is stored in style and the style argument in type. initSizes must run
     * before initTemplate reads heightPx. showContent and initFeedback need the content layout and
     * container that initTemplate creates.
     */
    private TemplateAdView(final Context context, final AdConfig config, final int template, final int style, final ImageLoader imageLoader) {
        this.context = context;
        this.type = style;
        this.style = template;
        this.imageLoader = imageLoader;
        initSizes();
        initTemplate(config);
        showContent();
        initFeedback();
    }

    /***
     * 创建图片居右的水平广告样式
     * @param context 上下文
     * @param template 推广模板类型
     * @return TemplateAdView 对象
     */
    public static TemplateAdView create(final Context context, final AdConfig config, final int template, final ImageLoader imageLoader) {
        // Type 1, with the image on the right.
        return new TemplateAdView(context, config, template, 1, imageLoader);
    }

    @Override
    public void start() {
    }

    // 对组件进行数据绑定
    private void bindData(final TemplateData adData) {
        loadImage(adData);
        infoView.bindData(adData);
    }

    // 对组件进行初始化
    private void initTemplate(final AdConfig config) {
        AdConfig adConfig = config;
        // A null config falls back to AdConfig.createDefault.
        if (null == adConfig) {
            adConfig = AdConfig.createDefault(context);
        }
        // The RootLayout receives the display size, the card width and the card's width-to-height
        // ratio.
        rootView = new RootLayout(
                context,
                new RootLayout.ContainerParams(adConfig.displayWidth, adConfig.displayHeight, imageWidth, (float) imageWidth / (float) heightPx)
        );
        adContainer = new BaseTemplateView(context);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = imageWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        adContainer.setId(View.generateViewId());

        adContainer.setLayoutParams(lp);

        // Stays hidden until the first successful render makes it visible.
        adContainer.setVisibility(View.GONE);

        rootView.addView(adContainer, lp);

        rootView.setLayoutParams(lp);

        initContent();

        // 设置点击监听
        ClickListener adClick = new ClickListener() {
            @Override
            public void onViewClick(final View v, final int[] clickArea) {
                if (listener != null) {
                    listener.onAdClick(v, clickArea);
                }
            }
        };
        adContainer.setOnClickListener(adClick);
        adContainer.setOnTouchListener(adClick);
        // View events are logged at verbose level, then forwarded to the listener with the
        // consumed flag.
        ViewEventListener eventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int event, final boolean consumed) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + event + StringLookup.lookup("", "") + consumed + StringLookup.lookup("", "") + v.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(v, event, consumed);
                }
            }
        };
        adContainer.setViewEventListener(eventListener);
    }

    /***
     * 创建图片居左的水平广告样式
     * @param context 上下文
     * @param template 推广模板类型
     * @return TemplateAdView 对象
     */
    public static TemplateAdView createCompact(final Context context, final AdConfig config, final int template, final ImageLoader imageLoader) {
        // Type 2, with the image on the left.
        return new TemplateAdView(context, config, template, 2, imageLoader);
    }

    /**
     * Only the first image is loaded, requested at the card's imageWidth by imageHeight.
     */
    private void loadImage(final TemplateData adData) {
        // 加载图片
        List<ImageInfo> imageList = adData.images;
        if (imageList != null && imageList.size() != 0) {
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.load(adData.images.get(0).url,
                        adData.images.get(0).key,
                        imageWidth,
                        imageHeight,
                        new ImageLoader.Callback() {
                            @Override
                            public void onLoaded(final int failedReason, final Bitmap bitmap) {
                                // destroy may have run while the load was in progress.
                                if (destroyed) {
                                    return;
                                }
                                if (adData.images.get(0) == null) {
                                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                } else {
                                    // Reasons 0 and 1 both show the bitmap; reason 1 is also
                                    // reported to the listener, and any other reason is only
                                    // reported. These listener calls run on the callback's thread,
                                    // while the bitmap is set on the main thread.
                                    if ((failedReason == 0 || failedReason == 1)) {
                                        if (failedReason == 1 && listener != null) {
                                            listener.onImageLoadResult(failedReason);
                                        }
                                        ThreadUtil.runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again because destroy can run between
                                                // posting this Runnable and its execution.
                                                if (destroyed) {
                                                    return;
                                                }
                                                // A null or recycled bitmap is ignored, which leaves
                                                // the image view empty.
                                                if (null != bitmap && !bitmap.isRecycled()) {
                                                    imageView.setImageBitmap(bitmap);
                                                }
                                            }
                                        });

                                    } else if (listener != null) {
                                        listener.onImageLoadResult(failedReason);
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    private void initSizes() {

        iconSize = ScreenUtils.dpToPx(context, 128.0f);

        // Any other type keeps the raw 320 by 84 pixel defaults without dp conversion.
        if (type == 1 || type == 2) {
            imageWidth = ScreenUtils.dpToPx(context, 320.0f);
            imageHeight = ScreenUtils.dpToPx(context, 84.0f);
        }
        heightPx = imageHeight;
    }

    private void initContent() {
        contentLayout = new RoundLayout(context);
        contentLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams contentViewlp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // Starts invisible; the constructor's showContent call makes it visible.
        contentLayout.setVisibility(View.INVISIBLE);
        adContainer.addView(contentLayout, contentViewlp);

        initImageAndInfo();
    }

    private void initImageAndInfo() {
        imageView = new IconView(context, ScreenUtils.dpToPx(context, 4.0f));
        imageView.setId(View.generateViewId());

        // The image spans the full card height.
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(iconSize, imageHeight);
        if (type == 1) {
            imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (type == 2) {
            imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        contentLayout.addView(imageView, imageLp);

        infoView = TemplateContentView.create(context, imageLoader);
        // 184 dp of text, an 8 dp margin and the 128 dp image add up to the 320 dp card width, so
        // the two fill the row side by side.
        RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, 184.0f),
                imageHeight);
        if (type == 1) {
            infoLp.addRule(RelativeLayout.LEFT_OF, imageView.getId());
            infoLp.rightMargin = ScreenUtils.dpToPx(context, 8.0f);
        } else if (type == 2) {
            infoLp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            infoLp.leftMargin = ScreenUtils.dpToPx(context, 8.0f);
        }
        contentLayout.addView(infoView, infoLp);
    }

    // 展示曝光监测
    private void initFeedback() {
        // 监测广告显示
        final VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setListener(new VisibilityMonitor.Listener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Visibility changes before the first render are ignored and do not unregister the
                // listener, so the exposure can still fire once data arrives.
                if (adData == null) {
                    return;
                }
                if (visibility) {
                    if (null != listener) {
                        listener.onExposure();
                    }
                    // Unregistering after the first visible event means onExposure fires at most
                    // once per instance.
                    visibilityMonitor.setListener((VisibilityMonitor.Listener) null);
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visibility);
            }
        });
        // At 0 by 0 the monitor takes no space in the container it watches.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        adContainer.addView(visibilityMonitor, layoutParams);
    }


    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    /***
     * 设置广告事件监听
     * @param listener 广告事件监听
     */
    @Override
    public void setListener(final AdTemplate.TemplateListener listener) {
        // Shared with the content view so it can forward its own events too.
        this.listener = listener;
        infoView.setListener(listener);
    }

    /***
     * 渲染广告数据
     * @param adData 广告数据对象
     */
    @Override
    public void render(final TemplateBuilder adData) {
        // Each of the three rejection cases reports onRenderFailed(1) and returns before
        // this.adData changes, so an ad rendered earlier stays on screen.
        if (null == adData) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }
        TemplateData adDataTmp = adData.buildImageTemplate();
        if (null == adDataTmp) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }
        List<ImageInfo> imgList = adDataTmp.images;
        if (imgList == null || imgList.size() <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        // onRenderReady fires only on the first successful render, or on the first one after
        // destroy has cleared adData.
        if (this.adData == null && null != listener) {
            listener.onRenderReady();
        }

        this.adData = adDataTmp;
        // Both the root and the container are made visible before binding, since the container
        // starts as GONE.
        if (null != rootView && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (null != adContainer && adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        bindData(this.adData);
    }

    @Override
    public void stop() {
    }

    /***
     * 获取自渲染广告view
     * @return View 对象
     */
    @Override
    public View getView() {
        return rootView;
    }

    /***
     * 回收模板及加载图片占用的内存
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Clearing adData makes later visibility callbacks return early, and the destroyed flag
        // stops pending image callbacks from touching the view.
        adData = null;

        destroyed = true;
        // 移除所有view的引用
        if (null != rootView) {
            rootView.removeAllViews();
        }
    }

    @Override
    public int getStyle() {

        // Returns the template argument passed to the factory.
        return style;
    }
}
