/*
 * Builds an ad card with a title of up to two lines, a row of up to three images and a
 * BottomBarView, all inside a rounded area in a RootLayout. The constructor builds the whole view
 * tree while the content view is hidden. bindAdData then checks the builder's data, reports
 * onReady on the first good bind, shows the views and fills them. Images load through the
 * ImageLoader, and bitmaps are applied in a posted Runnable. The volatile destroyed flag is
 * checked in both the load callback and that Runnable, so nothing is applied after destroy(). A
 * zero-size VisibilityMonitor reports onShow once the bound card becomes visible.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.List;

public class SmallTemplateView implements AdTemplate2 {


    private RoundLayout imageArea;
    private RootLayout rootView;
    private TextView titleView;
    private IconView firstImage;
    private IconView secondImage;
    private IconView thirdImage;
    private BottomBarView bottomBar;
    private BaseTemplateView contentView;
    private TemplateListener callback;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Read inside image callbacks and posted Runnables; volatile makes the write in destroy()
     * visible to whichever thread runs them.
     */
    private volatile boolean destroyed = false;

    /**
     * These starting values are replaced in initSizes by dp-converted sizes when layoutType is 1,
     * which is the only value create passes.
     */
    private int imageWidth = 320;
    private int imageHeight = 141;
    /**
     * Set in initSizes to 100dp by 65.62dp; each of the three image slots and the image row's
     * height use these values.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    /**
     * Copied from imageHeight in initSizes, and used as the divisor of the RootLayout aspect
     * ratio.
     */
    private int baseHeight;
    /**
     * Null until the first good bindAdData and again after destroy(); it decides when onReady
     * fires and lets the visibility monitor ignore events until then.
     */
    private TemplateData templateData;
    private int position;
    private int layoutType;

    private SmallTemplateView(
            Context context,
            AdConfig2 config,
            int position,
            int layoutType,
            ImageLoader adListener
    ) {
        this.context = context;
        this.layoutType = layoutType;
        this.position = position;
        imageLoader = adListener;

        // Sizes must exist before initRootView builds layout params from them. The content view
        // must exist before initExposure adds the monitor to it. showImageArea reverses the
        // INVISIBLE state set in initImageArea.
        initSizes();
        initRootView(config);
        showImageArea();
        initExposure();
    }

    public static SmallTemplateView create(
            Context context,
            AdConfig2 adConfig,
            int position,
            ImageLoader adListener
    ) {
        return new SmallTemplateView(
                context,
                adConfig,
                position,
                1, adListener);
    }

    /**
     * The slots are created in order with the same size and a 4dp value passed to each IconView.
     * Slots two and three get a 10dp left margin. All start GONE, and loadImage shows a slot only
     * once it has an image to load.
     */
    private void addImageViews(LinearLayout container) {
        firstImage = new IconView(context, ScreenUtils.dpToPx(context, 4.0f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        container.addView(firstImage, params);
        firstImage.setVisibility(View.GONE);

        secondImage = new IconView(context, ScreenUtils.dpToPx(context, 4.0f));
        params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        int margin = ScreenUtils.dpToPx(context, 10f);
        params.leftMargin = margin;
        container.addView(secondImage, params);
        secondImage.setVisibility(View.GONE);

        thirdImage = new IconView(context, ScreenUtils.dpToPx(context, 4.0f));
        params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
        params.leftMargin = margin;
        container.addView(thirdImage, params);
        thirdImage.setVisibility(View.GONE);

    }

    private void loadImage(IconView targetView, ImageInfo info) {
        // A missing slot, a missing info or an empty url leaves the slot untouched, so it keeps
        // its earlier visibility.
        if (targetView == null || info == null || TextUtils.isEmpty(info.url)) {
            return;
        }
        // The slot is shown before the load starts, so it takes up space even if the load later
        // fails.
        targetView.setVisibility(View.VISIBLE);
        targetView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The load is requested at the card size, 320dp by 141.62dp for layout type 1, with the
        // secondary url passed along.
        imageLoader.load(info.url, info.secondaryUrl, imageWidth, imageHeight, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int status, Bitmap bitmap) {
                if (destroyed) {
                    return;
                }

                if (info == null) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }

                // statuses 0 and 1 still deliver a bitmap; 1 is reported as well
                if (status != 0 && status != 1) {
                    // Any status other than 0 or 1 is only reported to the listener, and no bitmap
                    // is set.
                    if (callback != null) {
                        callback.onImageStatus(status);
                    }
                } else {

                    if (status == 1 && callback != null) {
                        callback.onImageStatus(status);
                    }

                    // The bitmap is applied inside a posted Runnable. destroyed is checked again
                    // there because destroy() may run between posting and running.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            // A recycled bitmap is skipped because Android throws when it draws a
                            // recycled bitmap.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                targetView.setImageBitmap(bitmap);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * data.titleText becomes the bottom bar's title, data.title the top title, and data.index is
     * passed as the bar's style.
     */
    private void bindData(TemplateData data) {
        bindImages(data);

        bottomBar.bindData(
                data.showLabel,
                data.labelText,
                data.showIcon,
                data.icon,
                data.iconText,
                data.index,
                data.titleText);
        bindTitle(data);
    }

    private void initRootView(AdConfig2 config) {

        // A null config is replaced by AdConfig2.create, so RootLayout always receives a screen
        // size.
        if (config == null) {
            config = AdConfig2.create(context);
        }
        // The ratio is imageWidth / baseHeight. At a density of 2 that is 640 / about 283 px,
        // roughly 2.26.
        rootView = new RootLayout(context, new RootLayout.ContainerParams(
                config.screenWidth,
                config.screenHeight,
                imageWidth,
                (float) imageWidth / baseHeight
        ));
        // The content view starts GONE and becomes visible only in bindAdData, so an unbound card
        // shows nothing.
        contentView = new BaseTemplateView(context);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = imageWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        contentView.setId(View.generateViewId());
        contentView.setLayoutParams(params);
        contentView.setVisibility(View.GONE);

        // The same params object sizes the content view inside the root and the root itself, at
        // imageWidth wide and wrap-content high.
        rootView.addView(contentView, params);
        rootView.setLayoutParams(params);

        initImageArea();

        ClickListener clickListener = new ClickListener() {

            @Override
            public void onClick(View v, int[] point) {
                if (callback != null) {
                    callback.onClick(v, point);
                }
            }
        };

        // Registered as both the click and the touch listener; clicks reach the template listener
        // only after setListener.
        contentView.setOnClickListener(clickListener);
        contentView.setOnTouchListener(clickListener);

        ViewEventListener viewEventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int status, boolean isOnTouch) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + status
                        + StringLookup.lookup("", "") + isOnTouch + StringLookup.lookup("", "")
                        + view.getClass().getName());
                if (callback != null) {
                    callback.onViewEvent(view, status, isOnTouch);
                }
            }
        };
        // Each view event is logged and then forwarded to the template listener, if one is set.
        contentView.setViewEventListener(viewEventListener);
    }

    private void bindTitle(TemplateData data) {

        String title = data.title;
        // An empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Images are matched to slots in list order, and any beyond the third are ignored. With two
     * images, slots one and two load and slot three keeps its earlier state, which is GONE on the
     * first bind.
     */
    private void bindImages(TemplateData data) {
        List<ImageInfo> images = data.images;

        if (images == null || images.size() == 0) {
            return;
        }
        loadImage(firstImage, data.images.get(0));

        if (data.images.size() >= 2) {
            loadImage(secondImage, data.images.get(1));
        }

        if (data.images.size() >= 3) {
            loadImage(thirdImage, data.images.get(2));
        }

    }

    /**
     * All values are converted from dp, so pixel sizes scale with screen density.
     */
    private void initSizes() {
        defaultWidth = ScreenUtils.dpToPx(context, 100f);
        defaultHeight = ScreenUtils.dpToPx(context, 65.62f);
        if (layoutType == 1) {
            imageWidth = ScreenUtils.dpToPx(context, 320f);
            imageHeight = ScreenUtils.dpToPx(context, 141.62f);
        }

        baseHeight = imageHeight;
    }

    private void initImageArea() {

        imageArea = new RoundLayout(context);
        imageArea.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // Kept INVISIBLE while being built; the constructor's showImageArea makes it visible.
        imageArea.setVisibility(View.INVISIBLE);
        contentView.addView(imageArea, layoutParams);
        initTitle();
    }

    /**
     * Stacks the parts vertically inside the image area: the title at the top, the image row 8dp
     * below it, and the bottom bar 6dp below the row. The BELOW rules need the generated ids of
     * the title and the row.
     */
    private void initTitle() {

        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTextColor(context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        // TruncateAt.valueOf throws IllegalArgumentException if the looked-up name matches no
        // constant.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setMaxLines(2);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageArea.addView(titleView, params);

        LinearLayout container = new LinearLayout(context);
        container.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(imageWidth, defaultHeight);
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        params.topMargin = ScreenUtils.dpToPx(context, 8f);
        addImageViews(container);

        imageArea.addView(container, params);

        // This bar is built with a title; its width is fixed at 320dp, whatever imageWidth holds.
        bottomBar = BottomBarView.create(context, imageLoader);
        int width = ScreenUtils.dpToPx(context, 320f);

        params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, container.getId());
        params.topMargin = ScreenUtils.dpToPx(context, 6f);
        imageArea.addView(bottomBar, params);
    }

    private void initExposure() {
        // The monitor is added to the content view at zero size, so it follows that view's
        // visibility without taking up any space.
        final VisibilityMonitor vm = new VisibilityMonitor(context);
        vm.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // Visibility changes before the first good bind, or after destroy(), are ignored.
                if (templateData == null)
                    return;

                if (isVisible) {
                    if (callback != null) {
                        callback.onShow();
                    }
                    // The listener is removed after the first visible event, so onShow fires at
                    // most once for this monitor.
                    vm.setVisibilityListener(null);
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isVisible);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        contentView.addView(vm, params);
    }

    private void showImageArea() {
        imageArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttached() {
        //do nothing
    }

    @Override
    public void setListener(TemplateListener listener) {
        this.callback = listener;
        // The bottom bar gets the same listener, so close clicks reach it too.
        bottomBar.setCallback(listener);
    }

    @Override
    public void bindAdData(TemplateBuilder builder) {

        // A null builder, null template data and an empty image list each report onError(1) and
        // leave the current binding in place.
        if (builder == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.callback.onError(1);
            return;
        }

        TemplateData data = builder.buildImageTemplate();
        if (data == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.callback.onError(1);
            return;
        }

        List<ImageInfo> images = data.images;
        if (images == null || images.size() <= 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.callback.onError(1);
            return;
        } else {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        // onReady fires only while templateData is still null, which means on the first good bind
        // or the first one after destroy().
        if (templateData == null && callback != null) {
            callback.onReady();
        }

        // Set before the views become visible, so the monitor, which ignores events while this is
        // null, can report onShow.
        templateData = data;
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
        bindData(data);
    }

    @Override
    public void onHidden() {
        //do nothing
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        templateData = null;
        destroyed = true;
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

}
