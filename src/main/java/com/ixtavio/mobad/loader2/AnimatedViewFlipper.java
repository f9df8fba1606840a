/*
 * Hosts ad views in a two-page AspectRatioSwitcher inside a bottom-centred LinearLayout and slides
 * to the other page when a different ad arrives. showView places the ad in the current page when
 * that page is empty or already holds it; otherwise it uses the next page and calls showNext. The
 * in-animation's end posts a task that empties the page just hidden. Size changes update the item
 * width and set pendingFlip, and the animations are rebuilt with that width on the next showView.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.DeviceStateUtils;
import com.ixtavio.mobad.ad.banner.BannerAdSize;
import com.ixtavio.mobad.service.AdTaskExecutor;

/**
 * 动画视图翻转器：内含两个广告容器，切换时复用容器并清空旧的广告视图
 */
public class AnimatedViewFlipper {

    private static final String TAG = "";

    private AspectRatioSwitcher flipper;
    private LinearLayout container;
    private Context context;
    private SizeChangeForwarder sizeListener;
    private volatile boolean pendingFlip = false;
    private int itemWidth;
    private int itemHeight;
    private volatile boolean destroyed = false;

    /**
     * Item size starts at screen width by 60dp. The SizeRange gets screen width, half of it, and a
     * ratio from sizeSpec when both its sides are non-negative, otherwise screen width over the
     * 60dp height.
     */
    public AnimatedViewFlipper(Context context, BannerAdSize sizeSpec, AspectRatioSwitcher.SizeChangeListener listener) {
        this.context = context.getApplicationContext();
        this.container = new LinearLayout(this.context);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int hDensity = 60;
        int height = ScreenUtils.dpToPx(this.context, hDensity);
        itemWidth = screenWidth;
        itemHeight = height;

        if (sizeSpec == null || sizeSpec.width < 0 || sizeSpec.height < 0) {
            flipper = new AspectRatioSwitcher(this.context, new AspectRatioSwitcher.SizeRange(screenWidth, screenWidth / 2, ((float) screenWidth) / height));
        } else {
            // Example: a 320x50 spec gives ratio 6.4 whatever the screen size.
            float ratio = (float) sizeSpec.width / sizeSpec.height;
            flipper = new AspectRatioSwitcher(this.context, new AspectRatioSwitcher.SizeRange(screenWidth, screenWidth/2, ratio));
        }
        this.sizeListener = new SizeChangeForwarder(listener);
        flipper.setSizeListener(sizeListener);

        LinearLayout.LayoutParams flipperParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        flipperParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(flipper, flipperParam);
        container.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        // The first animations use the default screen width until a size change marks them stale.
        updateAnimations();

        // Exactly two pages, so after a flip the next view is always the page that just went out.
        final FrameLayout v2 = new FrameLayout(this.context);

        final FrameLayout v1 = new FrameLayout(this.context);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flipper.addView(v1, param);

        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flipper.addView(v2, param2);
    }

    public class SizeChangeForwarder implements AspectRatioSwitcher.SizeChangeListener {
        AspectRatioSwitcher.SizeChangeListener listener;

        public SizeChangeForwarder(AspectRatioSwitcher.SizeChangeListener lsn) {
            listener = lsn;
        }

        @Override
        public void onSizeChanged2(int w, int h) {
            // 记录新的尺寸，切换动画在下一次显示时更新
            itemHeight = h;
            itemWidth = w;
            pendingFlip = true;
            if (listener != null) {
                listener.onSizeChanged2(w, h);
            }
        }
    }

    /**
     * Rebuilds only when a size change happened since the last rebuild.
     */
    private void applyPendingFlip() {
        if (pendingFlip) {
            updateAnimations();
            pendingFlip = false;
        }
    }

    private void updateAnimations() {
        if (flipper != null) {
            // The old animations are cancelled before being replaced; only the in-animation
            // carries the clearing listener.
            cancelAnimations();
            flipper.setInAnimation(createInAnimation());
            flipper.setOutAnimation(createOutAnimation());
        }
    }

    private void cancelAnimations() {
        if (flipper != null) {
            if (flipper.getInAnimation() != null) {
                // Detaching first keeps a cancelled in-animation from reporting an end and
                // clearing a page.
                flipper.getInAnimation().setAnimationListener(null);
                flipper.getInAnimation().cancel();
            }
            if (flipper.getOutAnimation() != null) {
                flipper.getOutAnimation().cancel();
            }
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing runs as a posted task through AdTaskExecutor, not inside the animation
            // callback.
            AdTaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    clearNextView();
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Animation createInAnimation() {
        // Example: with itemWidth 1080 the new page enters from 1080 px to the right while the old
        // one leaves to -1080 px, both over 1000 ms.
        Animation ani = new TranslateAnimation(itemWidth, 0, 0, 0);  //创建一个位移动画，经过指定的时间，从一个位置移动到另一个位置
        int duration = 1000;
        ani.setDuration(duration);    //指定动画播放的时间长
        ani.setAnimationListener(animationListener);

        return ani;
    }

    private Animation createOutAnimation() {
        Animation ani = new TranslateAnimation(0, -1 * itemWidth, 0, 0);  //创建一个位移动画，经过指定的时间，从一个位置移动到另一个位置
        int duration = 1000;
        ani.setDuration(duration);    //指定动画播放的时间长
        return ani;
    }

    /**
     * Once the flip has finished, the next view is the outgoing page, so this removes the previous
     * ad.
     */
    private void clearNextView() {
        if (flipper != null && flipper.getNextView() != null) {
            ((ViewGroup) flipper.getNextView()).removeAllViews();
        }
    }

    public View getView() {
        return container;
    }

    public void showView(View ad) {

        Logger2.debug(TAG, StringLookup.lookup("","") + ad);
        // A null ad or a destroyed flipper leaves the display unchanged.
        if (ad == null || destroyed) {
            return;
        }

        applyPendingFlip();

        boolean needFlip = false;
        ViewGroup viewGroup = (ViewGroup) flipper.getCurrentView();
        // Example: page holds ad A; showView(B) puts B in the next page and flips; showView(A)
        // again changes nothing.
        if (viewGroup.getChildCount() > 0) {
            if (viewGroup.getChildAt(0) != ad) { // 当前容器中是其他广告，放入下一个容器
                needFlip = true;
                viewGroup = (ViewGroup) flipper.getNextView();
            }
        }
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        // An ad already inside the target page is left in place; a parent that is not a ViewGroup
        // stops placement entirely.
        if (ad.getParent() != null) {     //广告视图已有父容器
            if (ad.getParent() != viewGroup) {  //父容器不是目标容器,先移除再添加
                if (ad.getParent() instanceof ViewGroup) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                } else {
                    return;
                }
                viewGroup.removeAllViews();
                viewGroup.addView(ad, param);
            }
        } else {
            viewGroup.removeAllViews();
            viewGroup.addView(ad, param);
        }
        if (needFlip) {
            flipper.showNext();  //会触发动画
        }
    }

    /**
     * Drops the size listener and detaches the switcher from the outer layout; the destroyed flag
     * makes later showView calls return early.
     */
    public void destroy() {
        destroyed = true;
        flipper.setSizeListener(null);
        container.removeAllViews();
    }

    /**
     * 判断广告位是否可视
     *
     * @return 广告位可视时返回true
     */
    public boolean isVisible() {
        // Visible only when the layout is shown, the screen is active and the layout's window has
        // focus.
        if (container != null) {
            if (container.isShown() && DeviceStateUtils.isScreenActive(context) && container.hasWindowFocus()) {
                Logger2.debug(TAG, StringLookup.lookup("",""));
                return true;
            }
        }
        Logger2.debug(TAG, StringLookup.lookup("",""));
        return false;
    }
}
