// Stand-in for the dynamic template engine's count-down node (the first commit's CountDownView).
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.widget.CountDownView;

public class CountDownNode extends ViewNode {
    public CountDownNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        return new CountDownView(context);
    }

    public void setCountDownTime(int seconds) {
        ((CountDownView) view).setCountDown(seconds);
    }
}
