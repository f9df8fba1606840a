// Stand-in for the vivo ad SDK's dislike panel: a vertical layout that grows no taller than its limit.
package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

class ContainerLayout extends LinearLayout {
    private final int maxHeight;

    ContainerLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
