/*
 * Sizes a ViewSwitcher to a fixed width-to-height ratio within the bounds of a SizeRange, and
 * tells an optional listener when the laid-out size really changes. onMeasure clamps the offered
 * width and height into the range, derives the other side from the ratio, and passes exact specs
 * to ViewSwitcher. onSizeChanged logs and forwards to notifySizeChanged, which calls the listener
 * only when the width or height differs from the old value.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.content.Context;
import android.widget.ViewSwitcher;

import com.ixtavio.cmn.log.Logger2;

public class AspectRatioSwitcher extends ViewSwitcher {
    private final SizeRange sizeSpec;
    /**
     * Volatile, so a listener set from another thread is seen when layout reads it; null means no
     * one is told.
     */
    private volatile SizeChangeListener sizeListener;

    public AspectRatioSwitcher(Context context, SizeRange sizeSpec) {
        super(context);
        this.sizeSpec = sizeSpec;
    }

    public void notifySizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // When the new and old sizes are equal, nothing happens, not even the log.
        if (width != oldWidth || height != oldHeight) {
            if (sizeListener != null) {
                sizeListener.onSizeChanged2(width, height);
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + width +StringLookup.lookup("", "") + height
                + StringLookup.lookup("", "")+ oldWidth + StringLookup.lookup("", "") + oldHeight);
        }
    }

    public void setSizeListener(SizeChangeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int rawHeight = MeasureSpec.getSize(heightMeasureSpec);
        int rawWidth = MeasureSpec.getSize(widthMeasureSpec);
        int constrainedHeight = sizeSpec.clampHeight(rawHeight);
        int constrainedWidth = sizeSpec.clampWidth(rawWidth);
        float aspectRatio = sizeSpec.ratio;
        // Both derived sides are truncated to int: with ratio 2 and a clamped width of 601, the
        // derived height is 300.
        int heightByWidth = (int) (constrainedWidth / aspectRatio);
        int widthByHeight = (int) (constrainedHeight * aspectRatio);
        int outWidth, outHeight;
        // Width drives unless only the height is exact. With max 600, min 300 and ratio 2, an
        // exact width of 800 clamps to 600 and gives height 300. An exact height of 200 with a
        // non-exact width keeps 200 and gives width 400.
        if (wMode == MeasureSpec.EXACTLY || hMode != MeasureSpec.EXACTLY) {
            outWidth = MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.EXACTLY);
            outHeight = MeasureSpec.makeMeasureSpec(heightByWidth, MeasureSpec.EXACTLY);
        } else {
            outWidth = MeasureSpec.makeMeasureSpec(widthByHeight, MeasureSpec.EXACTLY);
            outHeight = MeasureSpec.makeMeasureSpec(constrainedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(outWidth, outHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + w +StringLookup.lookup("", "") + h
            + StringLookup.lookup("", "")+ oldw + StringLookup.lookup("", "") + oldh);
        notifySizeChanged(w, h, oldw, oldh);
    }

    public static class SizeRange {

        public final float ratio;
        public final int maxWidth;
        public final int maxHeight;
        public final int minWidth;
        public final int minHeight;

        public SizeRange(int maxWidth, int minWidth, float ratio) {
            // A non-positive ratio becomes 6.315 and a non-positive max width becomes 171. Both
            // heights are the matching widths divided by the ratio and truncated, so widths 300 to
            // 600 at ratio 2 give heights 150 to 300.
            if (ratio <= 0) {
                ratio = 6.315F;
            }
            this.ratio = ratio;
            this.maxWidth = maxWidth > 0 ? maxWidth : 171;
            this.maxHeight = (int) (this.maxWidth / ratio);
            // A min width outside (0, max width] falls back to the given max width argument
            this.minWidth = minWidth <= this.maxWidth && minWidth > 0 ? minWidth : maxWidth;
            this.minHeight = (int) (this.minWidth / ratio);
        }

        /**
         * The minimum is checked first: at or below it returns the minimum, and at or above the
         * maximum returns the maximum. With min 300 and max 600, 250 gives 300, 450 stays 450 and
         * 700 gives 600.
         */
        public int clampWidth(int rawWidth) {
            if (rawWidth <= minWidth) {
                return minWidth;
            }
            if (rawWidth >= maxWidth) {
                return maxWidth;
            }
            return rawWidth;
        }

        /**
         * Same clamping as for width, using the heights derived in the constructor. With heights
         * 150 to 300, 100 gives 150 and 400 gives 300.
         */
        public int clampHeight(int rawHeight) {
            if (rawHeight <= minHeight) {
                return minHeight;
            }
            if (rawHeight >= maxHeight) {
                return maxHeight;
            }
            return rawHeight;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + maxHeight +StringLookup.lookup("", "") + maxWidth +StringLookup.lookup("", "") + minHeight
                +StringLookup.lookup("", "") + minWidth;
        }
    }

    public interface SizeChangeListener {

        /**
         * Called from notifySizeChanged only when the width or height has changed.
         */
        void onSizeChanged2(int w, int h);
    }
}
