/*
 * Static helpers for laying out and animating ad views on Android: unit conversion between dp and
 * px, screen and status-bar measurements, immersive and rounded-corner window styling, touch-area
 * expansion, and a click-hint overlay. showClickHint and cancelAnimations share a contract: each
 * animated view keeps its AnimatorSet in its view tag, and cancelAnimations finds those sets
 * through the tags to stop them and optionally detach the views. The list that showClickHint
 * returns is the input that cancelAnimations expects. Most other methods are independent and read
 * display metrics from the given context.
 */
package com.norvabex.sspsdk.log;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ad.info.SizeSpec;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ViewUtils {

    /**
     * Reads the resource display metrics, so the value can differ from getRealScreenHeight, which
     * asks the display for its real metrics.
     */
    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 像素转dp
     */
    public static int pxToDp(@NonNull Context context, float value) {
        // Rounds to the nearest whole dp by adding 0.5 before truncation; for example, 100 px at
        // density 2.75 gives 36.36 + 0.5 = 36.86, which truncates to 36.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value / scale + 0.5f);
    }


    /**
     * dp {@literal ->} px {@literal ->} dp 得到期望的precision精度dp
     */
    public static float roundDp(@NonNull Context context, float value) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts to px with a half-pixel bias and back to dp, then adds another 0.5; at density
        // 3, a value of 14 gives (42 + 0.5) / 3 + 0.5 ≈ 14.67.
        return (value * density + 0.5f) / density + 0.5f;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static Activity unwrapActivity(@NonNull Context context) {
        // Walks the ContextWrapper chain through base contexts until it finds an Activity; it
        // returns null if the chain ends without one, for example with an application context.
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return unwrapActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(@NonNull Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncation after adding 0.5 rounds positive values to the nearest pixel; 20 dp at
        // density 3 gives 60.5, which truncates to 60.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的真实高度，包括虚拟键（NavigationBar）的高度
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.lookup("", ""));
        // Returns 0 instead of throwing when the window service is unavailable, so callers must
        // treat 0 as unknown.
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();

        // getRealMetrics exists only from API 17 on; older devices fall back to getMetrics, which
        // may leave out system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            return dm.heightPixels;
        }
    }

    public static float getStatusBarHeight(Context context) {
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier(StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // getIdentifier returns 0 when the resource is not found, so the method then reports a
        // height of 0.
        if (resourceId > 0) {
            return context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setImmersiveMode(Activity activity) {
        // Any failure while changing system UI flags is printed and swallowed, so the call never
        // throws to the caller.
        try {
            if (Build.VERSION.SDK_INT < 19) {
                activity.getWindow().getDecorView().setSystemUiVisibility(8);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRoundCorners(View view, final float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is computed from the view's current width and height each time it is
            // requested, so the rounding follows later resizes. Before Lollipop the method does
            // nothing.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }
    }


    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        if (view == null) {
            return;
        }
        // Posting defers the work until after the pending layout pass, so getHitRect reflects the
        // view's laid-out bounds instead of zeros.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left;
                bounds.top -= top;
                bounds.right += right;
                bounds.bottom += bottom;
                // A parent holds only one TouchDelegate, so expanding two children of the same
                // parent keeps only the later expansion. The extra margins are in pixels, added
                // outward on each side.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * cancel animation and remove view in list
     */
    public static void cancelAnimations(List<View> views, boolean removeView) {
        if (views == null || views.size() == 0) {
            return;
        }

        for (View aView : views) {
            // Only views whose tag holds an AnimatorSet, as set up by showClickHint, are
            // cancelled; views with other tags are only detached when removeView is true.
            if (aView != null && aView.getTag() instanceof AnimatorSet) {
                AnimatorSet set = (AnimatorSet) aView.getTag();
                if (set.isRunning()) {
                    set.cancel();
                }
            }
            // The null parent check covers views already detached, such as the sweep view after
            // its animation has ended.
            if (removeView && aView != null && aView.getParent() != null) {
                ((ViewGroup) aView.getParent()).removeView(aView);
            }
        }
    }

    /**
     * Shows a click animation (ripple, hand and a sweeping background) over the parent view.
     *
     * @param parentView   add views to parentView
     * @param parentCenter location the ripple and hand are placed at
     * @param rippleSize   ripple image size
     * @param handSize     hand image size
     * @param color        background color swept over the container
     * @param hint         tips content, not shown if empty
     * @param repeatCount  number of animation loops, 0 or less loops forever
     */
    public static List<View> showClickHint(ViewGroup parentView, Point parentCenter, SizeSpec rippleSize, SizeSpec handSize, int color, String hint, int repeatCount) {
        // keep same background color of container and sweep
        final FrameLayout container = new FrameLayout(parentView.getContext());
        container.setBackgroundColor(Color.TRANSPARENT);
        parentView.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final List<View> views = new ArrayList<>();

        // ripple image
        final ImageView ripple = new ImageView(parentView.getContext());
        FrameLayout.LayoutParams rippleLayoutParams = new FrameLayout.LayoutParams(rippleSize.getWidth(), rippleSize.getHeight());
        // Margins place the ripple's centre at parentCenter; for example, a 90×90 ripple at centre
        // (200, 300) gets left and top margins of 155 and 255.
        rippleLayoutParams.setMargins(parentCenter.x - rippleSize.getWidth() / 2, parentCenter.y - rippleSize.getHeight() / 2, 0, 0);
        ripple.setImageResource(R.drawable.qy_click_ripple);
        ripple.setAlpha(0f);

        // hand
        ImageView hand = new ImageView(parentView.getContext());
        FrameLayout.LayoutParams handLayoutParams = new FrameLayout.LayoutParams(handSize.getWidth(), handSize.getHeight());
        // The hand's top-left corner sits a fifteenth of its size before the centre; a 150×150
        // hand at (200, 300) gets margins of 190 and 290.
        handLayoutParams.setMargins(parentCenter.x - handSize.getWidth() / 15, parentCenter.y - handSize.getHeight() / 15, 0, 0);
        hand.setImageResource(R.drawable.qy_click_hand);

        // cover view
        final View sweep = new View(parentView.getContext());
        // The sweep starts as a 1×1 view centred in the container; its animators then run from 0
        // to the parent's size.
        final FrameLayout.LayoutParams sweepLayoutParams = new FrameLayout.LayoutParams(1, 1);
        sweepLayoutParams.gravity = Gravity.CENTER;
        sweep.setBackgroundColor(color);


        views.add(container);
        container.addView(ripple, rippleLayoutParams);
        views.add(ripple);
        container.addView(hand, handLayoutParams);
        views.add(hand);
        container.addView(sweep, sweepLayoutParams);
        views.add(sweep);

        // The hint is added only for non-empty text. Its top margin is the centre y plus the hand
        // height plus 20 dp, so at density 3 with y = 300 and a hand height of 150 it sits 510 px
        // down.
        if (!TextUtils.isEmpty(hint)) {
            final android.widget.TextView textView = new android.widget.TextView(parentView.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.setMargins(0, parentCenter.y + handSize.getHeight() + dpToPx(parentView.getContext(), 20), 0, 0);
            textView.setText(hint);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, roundDp(parentView.getContext(), 14f));
            textView.setTextColor(Color.WHITE);
            container.addView(textView, layoutParams);
            views.add(textView);
        }

        ObjectAnimator handAnimator1 = ObjectAnimator.ofFloat(hand, StringLookup.lookup("", ""),
                1f, 1f, 0.8f, 1f, 1f);
        ObjectAnimator handAnimator2 = ObjectAnimator.ofFloat(hand, StringLookup.lookup("", ""),
                1f, 1f, 0.8f, 1f, 1f);
        ObjectAnimator ripple1 = ObjectAnimator.ofFloat(ripple, StringLookup.lookup("", ""), 0.8f, 2f);
        ObjectAnimator ripple2 = ObjectAnimator.ofFloat(ripple, StringLookup.lookup("", ""), 0.8f, 2f);
        ObjectAnimator ripple3 = ObjectAnimator.ofFloat(ripple, StringLookup.lookup("", ""), 1f, 0f);
        ObjectAnimator sweepAnimator1 = ObjectAnimator.ofFloat(sweep, StringLookup.lookup("", ""),
                0f, parentView.getWidth());
        ObjectAnimator sweepAnimator2 = ObjectAnimator.ofFloat(sweep, StringLookup.lookup("", ""),
                0f, parentView.getHeight());
        // repeatCount counts total plays: a value of 3 sets 2 repeats for three runs, while 0 or
        // less maps to -1, which repeats forever. The sweep animators are not repeated.
        handAnimator1.setRepeatCount(repeatCount > 0 ? repeatCount - 1 : -1);//-1 repeat infinitely
        handAnimator1.setDuration(1000);
        handAnimator2.setRepeatCount(repeatCount > 0 ? repeatCount - 1 : -1);
        handAnimator2.setDuration(1000);
        ripple1.setRepeatCount(repeatCount > 0 ? repeatCount - 1 : -1);
        ripple1.setDuration(1000);
        ripple2.setRepeatCount(repeatCount > 0 ? repeatCount - 1 : -1);
        ripple2.setDuration(1000);
        ripple3.setRepeatCount(repeatCount > 0 ? repeatCount - 1 : -1);
        ripple3.setDuration(1000);
        sweepAnimator1.setDuration(400);
        sweepAnimator2.setDuration(400);
        final AnimatorSet setHand = new AnimatorSet();
        setHand.play(handAnimator1).with(handAnimator2);
        // The set is stored in the tag so that cancelAnimations can find and cancel it later.
        hand.setTag(setHand);

        final AnimatorSet setRipple = new AnimatorSet();
        setRipple.play(ripple1).with(ripple2).with(ripple3);
        // The ripple waits 500 ms, which lets the 400 ms sweep finish first.
        setRipple.setStartDelay(500);
        ripple.setTag(setRipple);
        setRipple.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the whole overlay when the ripple set ends. Cancelling an Animator also
                // delivers onAnimationEnd, so cancelAnimations removes the container as well. With
                // infinite repeats, cancelling is the only way this runs.
                container.removeAllViews();
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        final android.animation.AnimatorSet movePartner = new android.animation.AnimatorSet();
        movePartner.play(sweepAnimator1).with(sweepAnimator2);
        sweep.setTag(movePartner);
        movePartner.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the sweep has covered the area, the container takes the same color and the
                // sweep view is removed, so the background stays visually unchanged.
                container.setBackgroundColor(color);
                if (sweep.getParent() != null) {
                    ((ViewGroup) sweep.getParent()).removeView(sweep);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The sweep and hand start at once, while the ripple begins after its start delay.
        movePartner.start();
        setRipple.start();
        setHand.start();
        return views;
    }

    public static void setTextColorRecursive(View view, @ColorInt int color) {
        // Recurses into every ViewGroup child; leaf views that are TextView instances, including
        // their subclasses, get the color, and all other views are skipped.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            // Iterate through all of its children
            int count = viewGroup.getChildCount();
            for (int index = 0; index < count; ++index) {
                setTextColorRecursive(viewGroup.getChildAt(index), color);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /** A view's place on screen, as the click reports carry it. */
    public static String getViewInfo(@NonNull View view) {
        // Delegates to CommonUtils.getViewBounds and returns its string unchanged.
        return CommonUtils.getViewBounds(view);
    }
}
