// Stand-in for XUI's XUIWrapContentListView: a list as tall as its items, up to a height limit.
package com.xuexiang.xui.widget;

import android.content.Context;
import android.widget.ListView;

public class XUIWrapContentListView extends ListView {
    private final int maxHeight;

    public XUIWrapContentListView(Context context) {
        this(context, Integer.MAX_VALUE >> 2);
    }

    public XUIWrapContentListView(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
