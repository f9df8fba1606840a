// Stand-in for the MobAd template engine's root layout: sizes itself to a width and an aspect ratio.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.view.View;

import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

public class RootLayout extends BaseTemplateView {

    /** The size asked for: a width no larger than the limit (when one is set) and the width-to-height ratio. */
    public static class ContainerParams {
        public final int maxWidth;
        public final int maxHeight;
        public final int width;
        public final float ratio;

        public ContainerParams(int maxWidth, int maxHeight, int width, float ratio) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.width = width;
            this.ratio = ratio;
        }

        public ContainerParams(int maxWidth, int maxHeight, float ratio) {
            this(maxWidth, maxHeight, maxWidth, ratio);
        }
    }

    private final ContainerParams params;

    public RootLayout(Context context) {
        this(context, null);
    }

    public RootLayout(Context context, ContainerParams params) {
        super(context);
        this.params = params;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (params == null || params.width <= 0 || params.ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = params.width;
        int available = View.MeasureSpec.getSize(widthMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && available > 0) {
            width = Math.min(width, available);
        }
        int height = Math.round(width / params.ratio);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
