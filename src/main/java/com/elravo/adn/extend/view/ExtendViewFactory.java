/*
 * Static factory methods that build interaction views and small helper widgets, plus two helpers
 * for corner radii and screen width. Most methods construct a custom view class and hand it the
 * caller's callback or parameter object; createTextView and createLabelButton instead assemble
 * standard TextView, LinearLayout and FrameLayout widgets in code. There is no shared mutable
 * state: DEFAULT_CORNER_RADII is only read through a clone, so callers never change the shared
 * default.
 */
package com.elravo.adn.extend.view;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.view.multiplebtn.MultipleBtnView;
import com.elravo.adn.extend.view.multislide.MultiSlideView;
import com.elravo.adn.extend.view.shake.ShakeView;
import com.elravo.adn.extend.view.slidelp.SlideLpView;
import com.elravo.adn.extend.view.slideunlock.SlideUnlockBannerView;
import com.elravo.adn.extend.view.slideunlock.SlideUnlockContainerView;
import com.elravo.sdk.util.NumberUtil;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;

public class ExtendViewFactory {

    public static final float TEXT_SIZE_SMALL = 10;
    public static final float TEXT_SIZE_LARGE = 13;

    /**
     * 默认圆角(4个圆角依次为：左上，右上，左下，右下)
     */
    public static final float[] DEFAULT_CORNER_RADII = {10, 0, 0, 0};

    /**
     * 解析视图的4个圆角
     *
     * @param cornerRadiiString 圆角字符串
     * @return 圆角数组(4个圆角依次为：左上，右上，左下，右下)
     */
    @NonNull
    public static float[] parseCornerRadii(@Nullable String cornerRadiiString) {
        // Cloning keeps the shared static default untouched by the loop below and by whatever the
        // caller does with the returned array; positions the input does not cover keep their
        // default values.
        float[] cornerRadii = DEFAULT_CORNER_RADII.clone();
        if (StringUtil.isNotEmpty(cornerRadiiString)) {
            // The separator comes from StringLookup, and String.split treats it as a regular
            // expression.
            String[] splits = cornerRadiiString.split(StringLookup.lookup("", ""));
            // Only the first four tokens are used and extra tokens are ignored; with two valid
            // tokens 5 and 6 the result is {5, 6, 0, 0}.
            for (int i = 0; i < Math.min(splits.length, cornerRadii.length); i++) {
                float radii = NumberUtil.parseFloat(splits[i], 0.0F);
                // A negative value is skipped and keeps the default, but if parseFloat falls back
                // to the given 0.0F, that zero passes this check, so an unparseable first token
                // turns the top-left radius from 10 into 0.
                if (radii >= 0) {
                    cornerRadii[i] = radii;
                }
            }
        }
        return cornerRadii;
    }

    /**
     * @param alignment 0：居左，1：居中，2：居右
     */
    public static TextView createTextView(Context context, int textSize, int textColor, String text, int alignment) {
        TextView textView = new TextView(context);
        // A size of zero or less leaves the TextView's own default size; setTextSize(float) reads
        // the value as sp.
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        textView.setTextColor(textColor);
        // Single line with an end ellipsis, so long text is cut off with "…" instead of wrapping.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // Null or empty text leaves the view with no text set.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // Any alignment other than 0, 1 or 2 leaves the TextView's default gravity.
        switch (alignment) {
            case 0:
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                textView.setGravity(Gravity.CENTER);
                break;
            case 2:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
        return textView;
    }


    public static View createShakeView(@NonNull Context ctx, @NonNull InteractiveCallback callback, @Nullable String logoUrl, boolean usedInLP) {
        ShakeView shakeView = new ShakeView(ctx);
        // The callback, logo URL and usedInLP flag are passed together in one setup call.
        shakeView.setInteractiveCallback(callback, logoUrl, usedInLP);
        return shakeView;
    }

       @NonNull
    public static View createLabelButton(@NonNull Context ctx, @Nullable String btnText) {
        // Each dp size is converted to pixels once and reused for the padding, icon size and row
        // height below.
        int dp14 = ViewUtil.dip2px(ctx, 14);
        int dp20 = ViewUtil.dip2px(ctx, 20);
        int dp54 = ViewUtil.dip2px(ctx, 54);
        int dp16 = ViewUtil.dip2px(ctx, 16);
        int dp1 = ViewUtil.dip2px(ctx, 1);

        FrameLayout frameLayout = new FrameLayout(ctx);
        LinearLayout linearLayout = new LinearLayout(ctx);
        // The background drawable is found by a resource name from StringLookup through
        // ResourceUtil.
        linearLayout.setBackgroundResource(ResourceUtil.getDrawableId(StringLookup.lookup("", "")));
        linearLayout.setPadding(dp20, 0, dp14, 0);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(ctx);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setSingleLine();
        label.setPadding(0, 0, 0, dp1);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Null or empty btnText falls back to a default label from StringLookup.
        if (TextUtils.isEmpty(btnText)) {
            label.setText(StringLookup.lookup("", ""));
        } else {
            label.setText(btnText);
        }
        linearLayout.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View imageView = new View(ctx);
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(StringLookup.lookup("", "")));
        // The icon is a plain View whose background drawable is shown at a fixed 16dp square after
        // the label.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(dp16, dp16);
        linearLayout.addView(imageView, imageParams);

        //设置linearLayout

        FrameLayout.LayoutParams lpLinearLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp54);
        // The row wraps its width, is fixed at 54dp tall and is centred inside the outer frame.
        lpLinearLayout.gravity = Gravity.CENTER;

        frameLayout.addView(linearLayout, lpLinearLayout);

        // The tag is set on the returned outer frame, not on the inner row.
        frameLayout.setTag(StringLookup.lookup("", ""));
        return frameLayout;
    }

    // 旋转View配置参数
    public static View createRotationView(@NonNull Context ctx, @NonNull InteractiveCallback callback, @Nullable com.elravo.adn.extend.view.rotaion.ShakeView.RotationParams params, boolean usedInLP) {
        // This ShakeView is a different class from the imported one, so the rotaion package name
        // is written out in full to avoid the clash.
        com.elravo.adn.extend.view.rotaion.ShakeView rotationView = new com.elravo.adn.extend.view.rotaion.ShakeView(ctx);
        rotationView.setup(callback, params, usedInLP);
        return rotationView;
    }

    public static View createMultiSlideView(@NonNull Context ctx, @NonNull InteractiveCallback callback, @Nullable String effect, @Nullable com.elravo.adn.extend.view.rotaion.ShakeView.RotationParams params, int direction, int orientation, int size, boolean usedInLP) {
        // direction and usedInLP go to the constructor, and orientation, size, effect and params
        // are applied by configure afterwards, so configure runs on an already built view.
        MultiSlideView multiSlideView = new MultiSlideView(ctx, callback, direction, usedInLP);
        multiSlideView.configure(orientation, size, effect, params);
        return multiSlideView;
    }

    public static View createSlideUnlockView(@NonNull ExtendBaseCreateParams params) {
        return new SlideUnlockContainerView(params);
    }

    public static View createSlideLpView(@NonNull SlideLpView.SlideParams params){
        SlideLpView slideLpView = new SlideLpView(params);
        return slideLpView;
    }

    public static View createMultipleButtonView(@NonNull MultipleBtnView.Params params) {
        MultipleBtnView multipleBtnView = new MultipleBtnView(params);
        return multipleBtnView;
    }

    public static View createSlideUnlockBuilderView(@NonNull SlideUnlockBannerView.SlideUnlockBannerParams params) {
        SlideUnlockBannerView slideUnlockBannerView = new SlideUnlockBannerView(params);
        return slideUnlockBannerView;
    }

    public static int getScreenWidthDp(@NonNull Context context) {
        // The service name comes from StringLookup, and the result is cast to WindowManager.
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.lookup("", ""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float scale = displayMetrics.density;
        // Pixel width divided by density, truncated to an int: 1080 px at density 2.75 gives
        // 392.7, returned as 392.
        int dpWidth = (int) (displayMetrics.widthPixels / scale);
        return dpWidth;
    }
}
