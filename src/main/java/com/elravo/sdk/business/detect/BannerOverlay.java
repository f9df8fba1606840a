/*
 * Places a banner container, supplied by the ad config manager, at the bottom of a full-size frame
 * and can swallow whole touch gestures. The constructor puts the container inside a bottom-aligned
 * background frame, whose height, margin and color depend on the container's tag.
 * dispatchTouchEvent sets the intercepted flag on an ACTION_DOWN and clears it when the gesture
 * ends. While it is set, the gesture is consumed, unless pass-through is on or the down lands
 * inside a view given to setIgnoreViews.
 */
package com.elravo.sdk.business.detect;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * banner挂件
 */
public class BannerOverlay extends FrameLayout {

    /**
     * Whatever the strategy returns is cast to FrameLayout here. setIgnoreViews puts it first in
     * ignoreViews so taps on the banner itself are never blocked.
     */
    private final FrameLayout bannerContainer;
    /**
     * Set by a blocked ACTION_DOWN and kept until that gesture's up, cancel or outside event, so
     * all moves in between are consumed as well.
     */
    private boolean intercepted = false;
    private final boolean touchPassThrough;
    private final String bannerBgColor;
    /**
     * Stays empty until setIgnoreViews runs, so before that call every down event is blocked when
     * pass-through is off.
     */
    private final List<View> ignoreViews = new ArrayList<>();

    public BannerOverlay(Context context, boolean isBannerTemplateStyle, boolean touchPassThrough,
                         String bannerBgColor) {
        super(context);
        this.bannerBgColor = bannerBgColor;
        FrameLayout backgroundContainer = new FrameLayout(context);

        // 透出外层
        bannerContainer = (FrameLayout) AdContext.getAdverConfigManager().getBannerContainerStrategy(context, isBannerTemplateStyle, null, null);
        // A String tag equal to the looked-up value gives the background frame a fixed 106dp
        // height and the configured color. Any other tag makes it wrap content, with no color,
        // raised by the bottom margin the config manager reports.
        if (bannerContainer.getTag() instanceof String && StringLookup.lookup("", "").equals(bannerContainer.getTag())) {
            backgroundContainer.setBackgroundColor(getBannerContainerBgColor());
            addView(backgroundContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp2pxInt(106), Gravity.BOTTOM));
        } else {
            int[] position = new int[4];
            // The manager fills the four-slot array; only index 1 is read, as the bottom margin.
            AdContext.getAdverConfigManager().getBannerViewSpace(context, position);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.bottomMargin = position[1];
            addView(backgroundContainer, layoutParams);
        }

        backgroundContainer.addView(bannerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.touchPassThrough = touchPassThrough;
    }

    /**
     * An empty value falls back to white. So does a value Color.parseColor rejects, such as
     * "red1", after its stack trace is printed.
     */
    private int getBannerContainerBgColor() {
        if (StringUtil.isNotEmpty(bannerBgColor)) {
            try {
                return Color.parseColor(bannerBgColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Color.WHITE;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 106dp at density
     * 2.75 gives 291.5 + 0.5 = 292.
     */
    private float dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private boolean isIntercepted() {
        return intercepted;
    }

    private int dp2pxInt(float dp) {
        return (int) dp2px(dp);
    }

    private void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    /**
     * Event coordinates are relative to this overlay, so they are shifted by the overlay's global
     * top-left before comparing them with each ignored view's global visible rect, edges included.
     * For example, with the overlay's top at 50, an event at y 100 is tested as y 150. Null views,
     * views that are not VISIBLE and views with no visible area are skipped.
     */
    private boolean isPointInIgnoredView(float eX, float eY) {
        if (ignoreViews != null) {
            for (View view : ignoreViews) {
                Rect targetRect = new Rect();
                if (view != null && view.getVisibility() == VISIBLE && view.getGlobalVisibleRect(targetRect)) {
                    Rect globalVisibleRect = new Rect();
                    getGlobalVisibleRect(globalVisibleRect);

                    float x = globalVisibleRect.left + eX;
                    float y = globalVisibleRect.top + eY;

                    if (x >= targetRect.left && x <= targetRect.right && y >= targetRect.top && y <= targetRect.bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction keeps pointer-index bits, so secondary-pointer events match none of these
        // constants and go to the final return.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!touchPassThrough && !isPointInIgnoredView(ev.getX(), ev.getY())) {
                setIntercepted(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            // The ending event is consumed and the flag cleared, so the next gesture is judged
            // afresh by its own down event.
            if (isIntercepted()) {
                setIntercepted(false);
                return true;
            }
        }
        // While intercepted, true is returned without calling super, so children never see the
        // event.
        return isIntercepted() || super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces the whole list and always puts the banner container first. The argument must not be
     * null, because addAll throws on null.
     */
    public void setIgnoreViews(List<View> ignoreTouchViews) {
        ignoreViews.clear();
        ignoreViews.add(bannerContainer);
        ignoreViews.addAll(ignoreTouchViews);
    }
}
