/*
 * Static helpers for countdown ad screens: attaching and positioning a countdown view, building
 * two styled button text views, sizing a bottom area, and checking whether the screen is on.
 * attachTemplateView takes the view from data.countdownView, or creates a CountdownTextView if
 * that is null. It adds the view with params from createLayoutParams and leaves it INVISIBLE for
 * the caller to reveal. getTopInset, a height derived from screen width, drives both the vertical
 * placement and the bottom area's height.
 */
package com.ixtavio.mobad.template.countdown;

import strings.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.model.TemplateData;

public class AdViewHelper {

    /**
     * Filled by the first getPowerManager call and reused afterwards, whatever context later calls
     * pass.
     */
    private static PowerManager powerManager;

    public static final View attachTemplateView(TemplateData data, ViewGroup viewContainer) {

        if (viewContainer == null) {
            return null;
        }

        if (data == null) {
            return null;
        }

        // data.countdownView must be non-null; when its getView returns null, the default text
        // view is used instead.
        View childView = data.countdownView.getView();
        if (childView == null) {
            childView = new CountdownTextView(viewContainer.getContext());
        }
        viewContainer.addView(childView, createLayoutParams(viewContainer.getContext(), data, childView));
        // Added as invisible, so it already has its place in the layout but is not shown until the
        // caller changes its visibility.
        childView.setVisibility(View.INVISIBLE);

        return childView;
    }

    public static RelativeLayout.LayoutParams createLayoutParams(Context context, TemplateData data, View child) {
        RelativeLayout.LayoutParams lp;
        // The default countdown gets a fixed 28dp height and a 64dp (56 + 8) minimum width; custom
        // views wrap their content.
        if (child instanceof CountdownTextView) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 28));
            child.setMinimumWidth(ScreenUtils.dpToPx(context, 56 + 8f));
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Position 1 puts the view 75dp above the top edge of a bottom area that is getTopInset
        // high. Position 2 puts it 12dp below that edge. Any other position keeps 32dp from the
        // top. Example: height 2340, width 1080 and 1dp = 3px give an inset of 408, so position 1
        // yields 2340 - 408 - 225 = 1707 and position 2 yields 2340 - 408 + 36 = 1968.
        int topMargin = ScreenUtils.dpToPx(context, 32);
        switch (data.position) {
            case 1:
                int topInset = getTopInset(context);
                topMargin = ScreenUtils.getScreenHeight(context) - topInset - ScreenUtils.dpToPx(context, 75);
                break;
            case 2:
                topMargin = ScreenUtils.getScreenHeight(context) - getTopInset(context) + ScreenUtils.dpToPx(context, 12);
                break;
        }
        lp.topMargin = topMargin;
        // Anchored to the parent's top-right corner, 24dp in from the right edge; topMargin alone
        // sets the vertical position.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = ScreenUtils.dpToPx(context, 24);

        return lp;
    }


    /**
     * 创建 带background的button，直接添加即可
     *
     * @param context context
     * @return BaseTextView
     */
    public static final BaseTextView createClickButton(Context context) {
        BaseTextView textView = new BaseTextView(context);
        // The size is set in pixels converted from 18dp, so the user's font scale does not enlarge
        // it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 18));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setPadding(ScreenUtils.dpToPx(context, 34), ScreenUtils.dpToPx(context, 19), ScreenUtils.dpToPx(context, 34), ScreenUtils.dpToPx(context, 19));
        textView.setBackground(context.getResources().getDrawable(R.drawable.opos_mobad_drawable_splash_click));
        Drawable img = context.getResources().getDrawable(R.drawable.opos_mobad_splash_right_side_arrow);
        // setCompoundDrawables uses the drawable's bounds as given; bounds of 1 to 10 by 1 to 17dp
        // make a 9dp by 16dp arrow.
        img.setBounds(ScreenUtils.dpToPx(context, 1), ScreenUtils.dpToPx(context, 1), ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 17));
        textView.setCompoundDrawables(null, null, img, null);

        return textView;
    }

    /**
     * 创建 带右侧箭头、无background的button
     *
     * @param context context
     * @return BaseTextView
     */
    public static final BaseTextView createArrowButton(Context context) {
        BaseTextView textView = new BaseTextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(context, 18));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setPadding(ScreenUtils.dpToPx(context, 34), ScreenUtils.dpToPx(context, 19), ScreenUtils.dpToPx(context, 34), ScreenUtils.dpToPx(context, 19));
        Drawable img = context.getResources().getDrawable(R.drawable.opos_mobad_splash_right_side_arrow);
        // Same 9dp by 16dp arrow as in createClickButton, shifted 6dp right and 2dp down inside
        // its bounds.
        img.setBounds(ScreenUtils.dpToPx(context, 6), ScreenUtils.dpToPx(context, 2), ScreenUtils.dpToPx(context, 15), ScreenUtils.dpToPx(context, 18));
        textView.setCompoundDrawables(null, null, img, null);

        return textView;
    }

    /**
     * 返回广告底部命名区域
     *
     * @param context context
     * @return Layout
     */
    public static final ViewGroup.LayoutParams createBottomParams(Context context) {
        if (context == null) {
            return null;
        }
        // Full width, as tall as getTopInset, pinned to the parent's bottom; a null context
        // returns null instead.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTopInset(context));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return layoutParams;
    }

    public static int getTopInset(Context context) {
        if (context != null) {
            // About 37.78% of the screen width, rounded to nearest by adding 0.5 before
            // truncation; a width of 1080 gives 408. A null context gets the fixed 504.
            return (int) (ScreenUtils.getScreenWidth(context) * 0.3778f + 0.5f);
        }
        return 504;
    }

    /**
     * 获取PowerManager
     *
     * @param context context
     * @return PowerManager
     */
    public static final PowerManager getPowerManager(Context context) {
        if (powerManager == null) {
            // If the lookup returns null the cache stays empty, so the next call tries again.
            powerManager = (PowerManager) context.getSystemService(StringDecoder.decode("", ""));
        }
        return powerManager;
    }

    public static final boolean isScreenOn(Context context) {
        boolean result = true;
        if (context != null) {
            try {
                PowerManager powerManager = getPowerManager(context);
                if (powerManager != null) {
                    // Uses isScreenOn below API 20 and isInteractive from 20 on. The result stays
                    // true when the context is null, no manager is found, or the call throws.
                    result = (Build.VERSION.SDK_INT < 20 ? powerManager.isScreenOn() : powerManager.isInteractive());
                }
            } catch (Exception e) {
                Logger2.verbose(StringDecoder.decode("", ""), "", e);
            }
        }
        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
        return result;
    }
}
