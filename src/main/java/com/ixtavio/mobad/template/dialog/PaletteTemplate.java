/*
 * Builds an ad template view entirely in code: a cover image, a 144dp main image strip, a 306dp
 * blurred bottom background with an overlay, a centered rounded icon frame, and a title and
 * description below it. render pulls data from the TemplateBuilder, then loads the first image,
 * blurs it, fades the top rows of the blurred copy into blurImage, and runs a Palette pass that
 * sets the icon frame's stroke. Text and icon are bound separately; if the icon is absent or fails
 * to load, the frame is hidden and the text moves up. On the first successful render an animation
 * view and a zero-sized visibility monitor are added, and the first viewable event runs prepare
 * and shows the animation. Asynchronous callbacks return early when getState() is 8, the same test
 * the cancel checker uses.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.cmn.AnimationHelper;
import com.ixtavio.mobad.template.cmn.BitmapBlurHelper;
import com.ixtavio.mobad.template.cmn.BitmapBlurHelper.BlurCallback;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.ColorHelper;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.ImageLoadUtil;
import com.ixtavio.mobad.template.cmn.ImageLoadUtil.CancelChecker;
import com.ixtavio.mobad.template.cmn.ImageLoadUtil.ImageLoadListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.cmn.theme.ThemeColors;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor.ViewableListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PaletteTemplate extends BaseTemplate {


    private Context context;
    private int style;
    /**
     * Created in initViews from the constructor, so getView returns a fully built view tree even
     * before render is called.
     */
    private BaseTemplateView container;//baseTemplate的容器view
    /**
     * Read from ThemeColors in initViews and used by applyPalette whenever no usable swatch exists
     * or the swatch is neutral.
     */
    protected int defaultColor;
    private AnimationHelper animHelper;
    /**
     * Written by applyPalette from the swatch hue; the frame stroke itself is drawn with the
     * looked-up bg_color.
     */
    protected int strokeColor;

    private RelativeLayout iconLayout;
    private ImageView iconImage;

    private RelativeLayout imageLayout;
    private ImageView mainImage;

    private RelativeLayout bottomLayout;
    private ImageView blurImage;
    private View  overlay;


    //图片+文本+icon
    private TextView titleView;
    private TextView descView;
    private ImageView coverImage;

    private ImageLoader adParams;

    /**
     * Holds the last rendered data; render treats null as the first bind, so the animation view
     * and the exposure detector are attached only once.
     */
    private TemplateData material;

    /**
     * 点击控件事件监听器
     */
    private ClickListener clickListener2 = new ClickListener() {

        @Override
        public void onClick(View v, int[] clickArea) {
            // Taps anywhere on the container (bound in initViews) are forwarded to the base class
            // with the click coordinates.
            notifyViewTap(v, clickArea);
        }
    };

    /**
     * 动画视图的点击事件监听器
     */
    private ClickListener exposureListener2 = new ClickListener() {

        @Override
        public void onClick(View v, int[] clickArea) {
            // Bound only to the animation view in render, and reported as a long press rather than
            // a tap.
            notifyViewLongPress(v, clickArea);
        }
    };

    /**
     * 构造函数
     * @param context 上下文
     * @param style 样式类型
     * @param adParams 图片加载器
     */
    public PaletteTemplate(Context context, int style, ImageLoader adParams) {
        super(style);
        // Views are built with the application context, not the caller's context.
        this.context = context.getApplicationContext();
        this.style = style;
        this.adParams = adParams;
        // Must run before render, since render, bindContent and adjustTextLayout all use the views
        // created here.
        initViews();
    }

    public static final AdTemplate2 create(Context context, int style, ImageLoader adParams) {
        return new PaletteTemplate(context, style, adParams);
    }

    private CancelChecker cancelChecker = new CancelChecker() {

        @Override
        public boolean isCancelled() {
            // Passed to both image loads so ImageLoadUtil can stop work once the template reaches
            // state 8.
            return getState() == 8;
        }
    };

    private void loadBlurredBackground(final Bitmap bitmap) {
        // On success the original bitmap goes to mainImage and the blurred copy to blurImage, then
        // the palette runs on the original; on failure nothing is set and both image views stay
        // empty.
        BitmapBlurHelper.blur(context, bitmap, 100, 0.2f, 200, new BlurCallback() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onBlurred(Bitmap blurred) {
                // The blur completes asynchronously, so the state is checked again before any view
                // is touched.
                if (getState() == 8) {
                    return;
                }
                mainImage.setImageBitmap(bitmap);
                applyGradientMask(blurred);
                generatePalette(bitmap);
            }
        });
    }

    /**
     * Fades the top 12% of the blurred bitmap from transparent to opaque by rewriting pixel alpha
     * row by row on a mutable ARGB_8888 copy. Needs a bitmap at least 9 pixels tall so the range
     * is non-zero before the division. Example: height 200 gives a range of 24 rows; 255/24 =
     * 10.625 rounds to a step of 11, so row 0 gets alpha 0, row 23 gets 253 and row 24 reaches
     * 264, which is capped at 255.
     */
    private void applyGradientMask(Bitmap blurred) {
        // 创建新的位图  用于实现渐变遮罩效果
        Bitmap gradientBitmap = blurred.copy(Bitmap.Config.ARGB_8888, true);

        // 计算渐变的像素范围
        int gradientRange = (int) (gradientBitmap.getHeight() * 0.12f);

        // 遍历每个像素
        for (int y = 0; y <= gradientRange; y++) {
            // 根据渐变范围计算像素的透明度（步长四舍五入为整数）
            int alpha = Math.min(Double.valueOf(BigDecimal.valueOf(255.0 / gradientRange).setScale(0, RoundingMode.HALF_UP)
                    .doubleValue()).intValue() * y, 255);

            // 设置像素的颜色和透明度
            for (int x = 0; x < gradientBitmap.getWidth(); x++) {
                int color = gradientBitmap.getPixel(x, y);
                int blendedColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
                gradientBitmap.setPixel(x, y, blendedColor);
            }
        }

        // The per-pixel loop can take a while, so the state is rechecked before the result is
        // applied.
        if (getState() == 8) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }
        // 将渐变遮罩位图设置到blurImage中
        blurImage.setImageBitmap(gradientBitmap);
    }

    private void applyPalette(Palette palette) {
        if (getState() == 8) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }

        // A neutral swatch falls back to defaultColor; otherwise strokeColor is derived from the
        // swatch hue (HSL index 0). Swatch darkness picks which lookup key gives the stroke color,
        // and a null swatch uses a third key.
        Palette.Swatch swatch = ColorHelper.pickSwatch(palette);
        GradientDrawable mGradientDrawable = new GradientDrawable();
        String colorText;
        String colorKey;
        if (swatch != null) {
            strokeColor = ColorHelper.isNeutral(swatch) ? defaultColor : ColorHelper.colorForHue((int) swatch.getHsl()[0], defaultColor);
            if (ColorHelper.isDark(swatch)) {
                colorText = "";
                colorKey = "";
            } else {
                colorText = "";
                colorKey = "";
            }
        } else {
            strokeColor = defaultColor;
            colorText = "";
            colorKey = "";
        }
        int bg_color = Color.parseColor(StringLookup.get(colorText, colorKey));
        // The 0.33dp stroke equals the iconLayout padding set in initViews, so the icon sits just
        // inside the border; the 12dp radius matches the corner radius given to IconView.
        mGradientDrawable.setStroke(ScreenUtils.dpToPx(context, 0.33f), bg_color);
        mGradientDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 12));
        iconLayout.setBackground(mGradientDrawable);
    }

    private void generatePalette(Bitmap bitmap) {
        // Runs asynchronously; applyPalette then does its own state check because the template may
        // have moved to state 8 meanwhile.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                applyPalette(palette);
            }
        });
    }

    //组装view
    private void initViews() {
        ClickListener.bind(container = new BaseTemplateView(context), clickListener2);//注册点击事件
        container.setViewEventListener(visibilityListener);//注册可见度监听器

        //封面图片
        coverImage = new ImageView(context);
        coverImage.setScaleType(ScaleType.CENTER_CROP);
        // The cover spans 401dp, and the main image strip is layered over its top.
        LayoutParams mRvPa = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 401));
        container.addView(coverImage, mRvPa);

        //mainImage图
        imageLayout = new RelativeLayout(context);
        imageLayout.setId(View.generateViewId());
        mRvPa = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 144));
        container.addView(imageLayout, mRvPa);
        mainImage = new ImageView(this.context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainImage.setScaleType(ScaleType.FIT_XY);
        imageLayout.addView(mainImage, lp1);

        //底部模糊背景布局
        bottomLayout = new RelativeLayout(context);
        mRvPa = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 306));
        // Pinned to the container bottom, so its top edge depends on the container's height rather
        // than on a fixed margin.
        mRvPa.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(bottomLayout, mRvPa);

        //模糊背景图
        blurImage = new ImageView(this.context);
        blurImage.setScaleType(ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomLayout.addView(blurImage, lp2);

        //遮罩层，透明度为0.16
        overlay = new View(this.context);
        lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp2);
        overlay.setAlpha(0.16f);
        // The overlay's 0.16 alpha and this background color together set how much the blurred
        // image is lightened.
        overlay.setBackgroundColor(0xFFFFFF);
        bottomLayout.addView(overlay, lp2);

        defaultColor = Color.parseColor(ThemeColors.defaultColor());

        //icon 外层背景框
        iconLayout = new RelativeLayout(this.context);
        int mRvMar = ScreenUtils.dpToPx(context, 0.33f);
        iconLayout.setPadding(mRvMar, mRvMar, mRvMar, mRvMar);
        mRvPa = new LayoutParams(ScreenUtils.dpToPx(context, 60), ScreenUtils.dpToPx(context, 60));
        mRvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the 60dp frame from 143dp to 203dp, so it overlaps the bottom edge of the 144dp
        // image strip by 1dp.
        mRvPa.topMargin = ScreenUtils.dpToPx(context, 143);
        container.addView(iconLayout, mRvPa);

        //icon实例化
        iconImage = new IconView(context, ScreenUtils.dpToPx(context, 12));
        iconImage.setScaleType(ScaleType.FIT_XY);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iconLayout.addView(iconImage, lp);

        //标题 文本组装
        titleView = new TextView(context);
        ViewHelper.applyOutlineStyle(titleView);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(Gravity.CENTER);
        // Single line with at most 6 ems, truncated with an ellipsis at the end.
        titleView.setMaxEms(6);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setSingleLine();
        mRvPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 211dp puts the title 8dp below the icon frame's bottom at 203dp.
        mRvPa.topMargin = ScreenUtils.dpToPx(context, 211);
        container.addView(titleView, mRvPa);

        //描述 文本组装
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor(StringLookup.get("", "")));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setGravity(Gravity.CENTER);
        descView.setEllipsize(TruncateAt.END);
        descView.setSingleLine();
        mRvPa = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 235dp is 24dp below the title; adjustTextLayout uses a 20dp gap instead when the icon is
        // hidden.
        mRvPa.topMargin = ScreenUtils.dpToPx(context, 235);
        container.addView(descView, mRvPa);
    }

    // 初始化动画视图
    private void initAnimView() {
        // 创建动画帮助类实例
        animHelper = new AnimationHelper(context);
        
        // 设置容器布局参数：水平居中且靠近底部
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Attached with a 24dp bottom margin; called once from render on the first bind, so
        // animHelper stays null until then and start, resume and onDestroy skip it.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = ScreenUtils.dpToPx(context, 24); // 从底部向上偏移24dp
        
        // 将动画视图添加到模板容器中
        container.addView(animHelper.getView(), lp);
    }

    /**
     * Called when the icon is missing or fails to load. It hides the frame and moves the title up
     * to 176dp and the description to 196dp. Views that bindContent already hid are left alone,
     * which is why bindContent sets visibility before it can reach here.
     */
    private void adjustTextLayout() {
        // 图标不可用时隐藏图标并上移文字
        iconLayout.setVisibility(View.GONE);
        int headMar = 176;
        if (titleView.getVisibility() == View.VISIBLE) {
            // A new params object replaces the one from initViews, so the rules must be added
            // again.
            LayoutParams mRvPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mRvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRvPa.topMargin = ScreenUtils.dpToPx(context, headMar);
            container.updateViewLayout(titleView, mRvPa);
        }
        if (descView.getVisibility() == View.VISIBLE) {
            LayoutParams mRvPa = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mRvPa.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRvPa.topMargin = ScreenUtils.dpToPx(context, headMar + 20);
            container.updateViewLayout(descView, mRvPa);
        }

    }

    private void loadMainImage(TemplateData material) {
        if (material == null) {
            return;
        }
        // 加载第一张主图
        List<ImageInfo> mainImgList = material.images;
        // render has already rejected a null or empty list, so get(0) always has an element when
        // called from there.
        if (mainImgList != null) {
            // Requests the image at 720x402dp; ImageLoadUtil receives these sizes together with
            // the cancel checker.
            int w = ScreenUtils.dpToPx(context, 720);
            int h = ScreenUtils.dpToPx(context, 402);
            ImageLoadUtil.load(mainImgList.get(0).url, material.images.get(0).md5, w, h, adParams, new ImageLoadListener() {

                @Override
                public void onResult(int status, Bitmap bitmap) {
                    // Status 1 starts the blur; every status is also reported through
                    // notifyPlayState. onBitmap also starts a blur, guarded by the state check.
                    if (status == 1) {
                        loadBlurredBackground(bitmap);
                    }
                    notifyPlayState(status);
                }

                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (getState() == 8) {
                        return;
                    }
                    loadBlurredBackground(bitmap);
                }
            }, cancelChecker);
        }
    }

    private void bindContent(TemplateData material) {
        if (material == null) {
            return;
        }

        // 标题 为空时隐藏
        if (TextUtils.isEmpty(material.title)) {
            // Visibility is only ever set to GONE here, never restored, so a field hidden by one
            // render stays hidden on later renders.
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(material.title);
        }

        // 描述 为空时隐藏
        if (TextUtils.isEmpty(material.description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(material.description);
        }

        // 图标 为空或加载失败时隐藏
        if (material.icon != null && !TextUtils.isEmpty(material.icon.url)) {
            int iconSize = ScreenUtils.dpToPx(context, 50);
            ImageLoadUtil.load(material.icon.url, material.icon.md5, iconSize, iconSize, adParams, new ImageLoadListener() {

                @Override
                public void onResult(int status, Bitmap bitmap) {
                    // Any status other than 1 hides the icon frame and shifts the text, and the
                    // status is reported just as it is for the main image.
                    if (status == 1) {
                        iconImage.setImageBitmap(bitmap);
                    } else {
                        adjustTextLayout();
                    }
                    notifyPlayState(status);
                }

                @Override
                public void onBitmap(Bitmap bitmap) {
                    if (getState() == 8) {
                        return;
                    }
                    iconImage.setImageBitmap(bitmap);
                }
            }, cancelChecker);
        } else {
            adjustTextLayout();
        }
    }

    private ViewEventListener visibilityListener = new ViewEventListener() {

        @Override
        public void onVisibilityChanged(View view, int visible, boolean force) {
            Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + visible + StringLookup.get("", "") + force + StringLookup.get("", "") + view.getClass().getName());
            // Shared by the container and the animation view, so visibility events from both reach
            // the base class.
            notifyVisibility(view, visible, force);
        }

    };



    /**
     * 开始展现
     */
    @Override
    public void start() {
        if (animHelper != null) {
            animHelper.start();
        }
    }

    /**
     * 视图进入可见状态后开始展示动画
     * @param container
     */
    public void attachExposureDetector(ViewGroup container) {
        if (container == null) {
            return;
        }
        // The monitor is added to the host container with zero width and height, so it takes no
        // space while it reports viewability.
        final VisibilityMonitor monitor = new VisibilityMonitor(container.getContext());
        monitor.setViewableListener(new ViewableListener() {

            @Override
            public void onViewableChanged(boolean isViewable) {
                if (isViewable) {
                    // The posted runnable re-checks the state before prepare and show, because
                    // state 8 can be reached between the event and the run.
                    ThreadUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            if (getState() == 8) {
                                return;
                            }
                            prepare();
                            if (animHelper != null) {
                                animHelper.show();
                            }
                        }
                    });
                    // Clearing the listener after the first viewable event means prepare and show
                    // run once for this monitor.
                    monitor.setViewableListener((ViewableListener) null);
                }
            }
        });
        container.addView(monitor, 0, 0);
    }

    @Override
    public void render(TemplateBuilder tamplate) {
        // Errors are logged and notifyStatus(1) is sent only when the data is null or has no
        // images; the success path returns before that call.
        TemplateData material = tamplate.buildImageTemplate();
        if (material == null) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""));
        } else {
            List<ImageInfo> mainImgList = material.images;
            if (mainImgList == null || mainImgList.size() <= 0) {
                Logger2.error("", StringLookup.get("", ""));
            } else {
                // Both loads start on every render, and the first-bind setup below runs only while
                // this.material is still null.
                loadMainImage(material);
                bindContent(material);

                if (this.material == null) {//首次绑定数据
                    onFirstBind();
                    initAnimView();
                    attachExposureDetector((ViewGroup) container);

                }
                this.material = material;
                if (animHelper != null) {
                    // Listeners are set again on every render, even though the animation view is
                    // created only once.
                    animHelper.setClickListener(exposureListener2);
                    animHelper.setVisibilityListener(visibilityListener);
                }
                return;
            }
        }
        notifyStatus(1);
    }

    /**
     * 继续播放
     */
    @Override
    public void resume() {
        if (animHelper != null) {
            animHelper.resume();
        }
    }

    @Override
    protected boolean canPlay() {
        // Returns false unconditionally, and canStart does the same.
        return false;
    }


    @Override
    public View getView() {
        return container;
    }



    @Override
    protected boolean canStart() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Only the animation helper is released; the bitmaps set on the image views are left in
        // place.
        if (this.animHelper != null) {
            this.animHelper.destroy();
        }
    }
}
