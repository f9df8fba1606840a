/*
 * Static helpers that build and style the views of an ad template and fetch images for them. The
 * three loaders pass an image URL and cache key to the given ImageLoader and filter its result
 * code. They deliver the bitmap, or null on failure, to a BitmapCallback through
 * postBitmapCallback, which runs it via ThreadUtil.post. addLabelView is the main consumer: it
 * adds a hidden label TextView at once and reveals it later from that callback, with an image
 * background or a rounded text fallback. The remaining helpers set backgrounds, placeholders and
 * overlays, and query SDK level, sensors, a dimension resource and night mode.
 */
package com.ixtavio.mobad.template;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.bitmap.BitmapUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

/**
 * 视图工具类
 */
public class ViewHelper {

    /**
     * 创建BitmapDrawable
     * @param context 上下文
     * @param bitmap 位图对象
     * @return BitmapDrawable对象
     */
    public static BitmapDrawable createBitmapDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = null;
        // A null bitmap yields null rather than an empty drawable, so callers must check the
        // result.
        if (bitmap == null) {
            return bitmapDrawable;
        }
        // From API 15 with a context, the Resources constructor is used so the drawable takes its
        // density from those resources; without a context the plain constructor is the only
        // choice.
        if (Build.VERSION.SDK_INT >= 15) {
            if (context == null) {
                bitmapDrawable = new BitmapDrawable(bitmap);
            } else {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } else {
            bitmapDrawable = new BitmapDrawable(bitmap);
        }
        return bitmapDrawable;
    }

    /**
     * 添加带有默认背景样式的标识视图
     * @param templateData 模板数据
     * @param parent 父容器
     * @param lp 布局参数
     * @param imageLoader 图片加载器
     * @param listener 模板监听器
     * @return 创建的文本视图
     */
    public static final View addLabelView(TemplateData templateData, ViewGroup parent, ViewGroup.LayoutParams lp, ImageLoader imageLoader, final AdTemplate2.TemplateListener listener) {
        // Delegates with defaultBackground true, so the label gets the translucent backing layer
        // or the rounded fallback shape.
        return addLabelView(templateData, parent, lp, imageLoader, listener, true);
    }

    /**
     * 添加标识视图（支持自定义背景样式）
     * @param templateData 模板数据
     * @param parent 父容器
     * @param lp 布局参数
     * @param imageLoader 图片加载器
     * @param listener 模板监听器
     * @param defaultBackground 是否使用默认背景
     * @return 创建的文本视图
     */
    public static final View addLabelView(TemplateData templateData, ViewGroup parent, ViewGroup.LayoutParams lp, ImageLoader imageLoader, final AdTemplate2.TemplateListener listener, boolean defaultBackground) {
        // Without a parent there is nowhere to attach the label, so nothing is created and null is
        // returned.
        if (parent == null) {
            return null;
        }
        final Context context = parent.getContext();
        final BaseTextView textView = new BaseTextView(context);
        textView.setPadding(ScreenUtils.dpToPx(context, 4f), ScreenUtils.dpToPx(context, 2f), ScreenUtils.dpToPx(context, 4f), ScreenUtils.dpToPx(context, 2f));
        textView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxEms(6);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        // Hidden until a background or text is chosen; if templateData is null or has no label,
        // the view is still added but stays GONE.
        textView.setVisibility(View.GONE);
        // A missing lp is replaced by WRAP_CONTENT params; this same object is passed to addView
        // below and later resized by the branches.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (templateData != null && templateData.hasLabel) {
            ImageInfo icon = templateData.labelImage;

            final ViewGroup.LayoutParams finalLp1 = lp;
            final TemplateData finalTemplateData = templateData;
            if (icon != null && !StringUtils2.isEmpty(icon.url)) {
                final ViewGroup.LayoutParams finalLp = lp;
                // The image loads asynchronously, so the view is normally added to parent before
                // this callback fires; sizing and visibility are then written through the shared
                // finalLp object.
                loadBitmap(listener, icon.url, imageLoader, icon.cacheKey, new BitmapCallback() {

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        Drawable drawable = (bitmap != null) ? ViewHelper.createBitmapDrawable(context, bitmap) : null;
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ((drawable != null) ? drawable : StringLookup.lookup("", "")));
                        if (drawable != null) {
                            // With the default background, the icon sits over a translucent black
                            // rounded rectangle (alpha 0x26, about 15%); the first LayerDrawable
                            // layer is drawn underneath.
                            if (defaultBackground) {
                                GradientDrawable backgroundBitmap = new GradientDrawable();
                                backgroundBitmap.setColor(0x26000000);
                                backgroundBitmap.setCornerRadius(9);
                                Drawable[] layers = new Drawable[] { backgroundBitmap, drawable };
                                LayerDrawable layerDrawable = new LayerDrawable(layers);
                                setBackgroundCompat(textView, layerDrawable);
                            } else {
                                setBackgroundCompat(textView, drawable);
                            }
                            // An image label gets a fixed 26 x 12 dp size and no text is set on it
                            // in this branch.
                            finalLp.width = ScreenUtils.dpToPx(context, 26f);
                            finalLp.height = ScreenUtils.dpToPx(context, 12f);
                        } else {
                            //如果获取的背景图不成功，设置背景为圆角矩形
                            if (defaultBackground) {
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setColor(Color.parseColor(StringLookup.lookup("", "")));
                                gradientDrawable.setCornerRadius(5);
                                setBackgroundCompat(textView, gradientDrawable);
                            }
                            // 设置文本和布局
                            if (!TextUtils.isEmpty(finalTemplateData.labelText)) {
                                textView.setText(finalTemplateData.labelText);
                            }
                            // Without an image the label wraps its text, which is cut with an
                            // ellipsis past 6 ems on a single line as configured above.
                            finalLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            finalLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        }
                        textView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                //如果获取不到角标图标，设置背景为圆角矩形
                if (defaultBackground) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor(StringLookup.lookup(
                            "", "")));
                    gradientDrawable.setCornerRadius(5);
                    setBackgroundCompat(textView, gradientDrawable);
                }
                // 设置文本和布局
                if (!TextUtils.isEmpty(templateData.labelText)) {
                    textView.setText(templateData.labelText);
                }
                // finalLp1 is the same object as lp, so this sizes the params handed to addView.
                finalLp1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                finalLp1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // In this branch the label becomes visible synchronously, before it is added to
                // the parent.
                textView.setVisibility(View.VISIBLE);

            }
        }
        parent.addView(textView, lp);
        return textView;
    }

    /**
     * 设置占位符图片
     * @param width 图片宽度
     * @param height 图片高度
     * @param iv 图片视图
     */
    public static void setPlaceholderImage(int width, int height, final ImageView iv) {
        // Zero in either dimension skips the placeholder and leaves the ImageView unchanged.
        if ((iv == null) || (width == 0) || (height == 0)) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Black at alpha 20 of 255, about 8% opacity, gives a faint grey box until the real image
        // arrives.
        image.eraseColor(Color.argb(20, 0, 0, 0));
        iv.setImageBitmap(image);
    }

    /**
     * 添加渐变遮罩视图
     * @param context 上下文
     * @param templateType 模板类型
     * @param gradientLayout 渐变布局容器
     */
    public static void addGradientOverlay(Context context, int templateType, RelativeLayout gradientLayout) {
        if(context ==  null || gradientLayout == null) {
            return;
        }
        View gradientView = new View(context);
        // Type 0 gets a 280 dp overlay, every other type 142 dp; the width matches the parent.
        int viewHeight = ScreenUtils.dpToPx(context, templateType == 0 ? 280f : 142f);
        // Fades from fully transparent at the top to black at alpha 0x33 (about 20%) at the
        // bottom.
        int[] mColors = {0x00000000, 0x33000000};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mColors);// 创建drawable
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientView.setBackground(drawable);
        RelativeLayout.LayoutParams gradientLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        // Pinned to the parent's bottom so the darkest edge of the gradient meets the container's
        // lower edge.
        gradientLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gradientLayout.addView(gradientView,gradientLayoutParams);
    }


    /**
     * 通过线程工具返回图片处理结果
     * @param bitmap 图片bitmap
     * @param callback 回调实例
     */
    public static void postBitmapCallback(final Bitmap bitmap, final BitmapCallback callback) {
        // A null callback means no result can be delivered, so nothing is posted; a null bitmap is
        // still delivered, as the failure signal.
        if (callback == null) {
            return;
        }
        // All results from the loaders in this class, success or failure, reach the callback
        // through this post rather than inside the ImageLoader's own callback.
        ThreadUtil.post(new Runnable() {

            @Override
            public void run() {
                callback.onBitmap(bitmap);
            }
        });
    }

    /**
     * 兼容设置view的背景方法
     *
     * @param view 目标视图
     * @param background 背景
     */
    public static void setBackgroundCompat(View view, Drawable background) {
        if (view == null || background == null) {
            return;
        }
        // setBackground exists from API 16; older levels fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * 给文本视图应用加粗且有描边效果样式
     * @param textView 文本视图
     */
    public static void applyOutlineStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        // Changes the TextView's own Paint, so the stroke applies to all text it draws until the
        // paint is changed again.
        Paint paint = textView.getPaint();
        paint.setStrokeWidth(0.8f);// 设置空心边框宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);// 采用描边和填充两种绘图样式
        paint.setAntiAlias(true);
    }

    /**
     * 加载无缩放的位图
     * @param listener 模板监听器
     * @param imgUrl 图片URL
     * @param imageLoader 图片加载器
     * @param cacheKey 缓存键
     * @param callback 位图回调
     */
    public static void loadBitmap(AdTemplate2.TemplateListener listener, String imgUrl, ImageLoader imageLoader, String cacheKey, final BitmapCallback callback) {
        // Plain alias for loadBitmapNoScale: no target size is passed to the loader.
        loadBitmapNoScale(listener, imgUrl, imageLoader, cacheKey, callback);
    }

    /**
     * 加载按宽度缩放的位图
     * @param imgUrl 图片URL
     * @param cacheKey 缓存键
     * @param bmpWidth 目标宽度
     * @param bmpHeight 目标高度
     * @param imageLoader 图片加载器
     * @param callback 位图回调
     * @param listener 模板监听器
     */
    public static void loadScaledBitmap(String imgUrl, String cacheKey, final int bmpWidth, int bmpHeight, ImageLoader imageLoader, final BitmapCallback callback, final AdTemplate2.TemplateListener listener) {
        // Without a callback no result can be delivered, so the load is skipped entirely.
        if (callback == null) {
            return;
        }
        // A missing loader or an empty URL is reported as failure by posting null.
        if (imageLoader == null) {
            postBitmapCallback(null, callback);
            return;
        }
        if (StringUtils2.isEmpty(imgUrl)) {
            postBitmapCallback(null, callback);
            return;
        }
        // If load throws, the error is only logged and the callback is not invoked on that path.
        try {
            imageLoader.load(imgUrl, cacheKey, bmpWidth, bmpHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int errCodee, Bitmap bmp) {
                    // Codes 0 and 1 continue; for any other code, whatever bitmap the loader
                    // passed is posted as is, without the scaling below.
                    if (errCodee != 0 && errCodee != 1) {
                        postBitmapCallback(bmp, callback);
                        return;
                    }
                    // Code 1 is reported to the listener before the bitmap is checked, so it is
                    // reported even when the bitmap turns out unusable.
                    if (errCodee == 1 && listener != null) {
                        listener.onImageLoadResult(errCodee);
                    }
                    if (bmp == null || bmp.isRecycled()) {
                        postBitmapCallback(null, callback);
                        return;
                    }

                    // Scales to bmpWidth keeping the aspect ratio; bmpHeight is not used here.
                    // Example: a 200x100 bitmap with bmpWidth 400 gives h = 100 * 400 / 200 = 200,
                    // so 400x200; integer division truncates any fraction.
                    int w = bmpWidth;
                    int h = bmp.getHeight() * bmpWidth / bmp.getWidth();
                    bmp = BitmapUtils.scaleBitmap(bmp, w, h, 1);

                    postBitmapCallback(bmp, callback);
                }
            });
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * 判断当前系统是否为 Android 5.0 (Lollipop) 或更高版本。
     * @return 如果Android版本为5.0或更高，则返回true；否则返回false。
     */
    public static boolean isLollipopOrLater() {
        // LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns true only when the system service obtained by the looked-up name yields an
     * accelerometer; any Throwable, such as from a null service, is logged and gives false.
     */
    public static boolean hasAccelerometer(Context context) {
        if (context == null) {
            return false;
        }
        Sensor accelerometerSensor = null;
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("", ""));
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Throwable e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return accelerometerSensor != null;
    }

    /**
     * 加载不缩放的位图核心方法
     * @param listener 模板监听器
     * @param imgUrl 图片URL
     * @param imageLoader 图片加载器
     * @param cacheKey 缓存键
     * @param callback 位图回调
     */
    public static void loadBitmapNoScale(final AdTemplate2.TemplateListener listener, String imgUrl, ImageLoader imageLoader, String cacheKey, final BitmapCallback callback) {
        // Without a callback no result can be delivered, so nothing is loaded.
        if (callback == null) {
            return;
        }
        // A missing loader or an empty URL is reported as failure by posting null.
        if (imageLoader == null) {
            postBitmapCallback(null, callback);
            return;
        }

        if (StringUtils2.isEmpty(imgUrl)) {
            postBitmapCallback(null, callback);
            return;
        }

        // Exceptions from load are only logged; the callback then never fires, so a caller gets no
        // result at all on that path.
        try {
            imageLoader.load(imgUrl, cacheKey, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int downloadRet, Bitmap bmp) {
                    // Only codes 0 and 1 are usable; any other code delivers null regardless of
                    // the bitmap.
                    if (downloadRet != 0 && downloadRet != 1) {
                        postBitmapCallback(null, callback);
                        return;
                    }
                    // Code 1 also reaches the listener, and the bitmap is still delivered
                    // afterwards if it is valid.
                    if (downloadRet == 1 && listener != null) {
                        listener.onImageLoadResult(downloadRet);
                    }
                    // A recycled bitmap can no longer be drawn, so it counts as failure.
                    if (bmp == null || bmp.isRecycled()) {
                        postBitmapCallback(null, callback);
                        return;
                    }

                    postBitmapCallback(bmp, callback);
                }
            });
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * 加载按尺寸缩放的位图
     * @param imgUrl 图片URL
     * @param cacheKey 缓存键
     * @param bmpWidth 目标宽度
     * @param bmpHeight 目标高度
     * @param imageLoader 图片加载器
     * @param callback 位图回调
     * @param listener 模板监听器
     */
    public static void loadBitmapSized(String imgUrl, String cacheKey, final int bmpWidth, int bmpHeight, ImageLoader imageLoader, final BitmapCallback callback, final AdTemplate2.TemplateListener listener) {
        // Without a callback no result can be delivered, so nothing is loaded.
        if (callback == null) {
            return;
        }
        if (imageLoader == null) {
            postBitmapCallback(null, callback);
            return;
        }
        if (StringUtils2.isEmpty(imgUrl)) {
            postBitmapCallback(null, callback);
            return;
        }
        try {
            // The requested size goes to the loader only; the bitmap it returns is delivered
            // without further scaling.
            imageLoader.load(imgUrl, cacheKey, bmpWidth, bmpHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int errCodee, Bitmap bmp) {
                    // Same code rules as loadBitmapNoScale: codes other than 0 and 1 deliver null,
                    // and code 1 also reaches the listener.
                    if (errCodee != 0 && errCodee != 1) {
                        postBitmapCallback(null, callback);
                        return;
                    }
                    if (errCodee == 1 && listener != null) {
                        listener.onImageLoadResult(errCodee);
                    }
                    if (bmp == null || bmp.isRecycled()) {
                        postBitmapCallback(null, callback);
                        return;
                    }

                    postBitmapCallback(bmp, callback);
                }
            });
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * 检查设备是否同时具备加速度传感器和磁场传感器
     * @param context 上下文
     * @return 两种传感器都存在返回true，否则返回false
     */
    public static boolean hasMotionSensors(Context context) {
        // Without a context there is no service to query, so the device is treated as lacking the
        // sensors.
        if (context == null) {
            return false;
        }
        Sensor accelerometer = null;
        Sensor magneticField = null;
        try {
            SensorManager sensorManager = (SensorManager) context
                    .getSystemService(StringLookup.lookup("", ""));
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } catch (Throwable e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""),e);
        }
        // Both sensors are required; if the lookup throws midway, the missing one stays null and
        // the result is false.
        return accelerometer != null && magneticField != null;
    }

    /**
     * 获取指定尺寸资源的像素值
     * @param context 上下文
     * @return 资源存在时返回像素值，否则返回0
     */
    public static int getResourceDimensionPixels(Context context) {
        // The context must be non-null; it is dereferenced without a check.
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // getIdentifier returns 0 when no resource matches the looked-up name, type and package,
        // so the result then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断当前系统是否为夜间模式
     * @param context 上下文
     * @return 当前是否为夜间模式
     */
    public static boolean isNightMode(Context context) {
        //当前模式为夜间/深色模式
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Only UI_MODE_NIGHT_YES counts; NO and UNDEFINED both return false.
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

}
