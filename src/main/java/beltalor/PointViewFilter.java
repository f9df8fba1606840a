package beltalor;

import viewfilter.ViewFilter;

import android.graphics.PointF;
import android.view.View;

import scroll.ScrollHelper;

public class PointViewFilter implements ViewFilter {

    public PointF point;
    public ViewFilter delegate;
    public boolean useFlag = true;

    @Override
    public boolean acceptsPoint(View view) {
        if (delegate != null)
            return delegate.acceptsPoint(view);
        return ScrollHelper.canChildScrollUp(view, point);
    }

    @Override
    public boolean acceptsFlag(View view) {
        if (delegate != null)
            return delegate.acceptsFlag(view);
        return ScrollHelper.canChildScrollDown(view, point, useFlag);
    }
}
