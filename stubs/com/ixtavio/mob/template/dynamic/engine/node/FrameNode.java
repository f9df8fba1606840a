// Stand-in for the dynamic template engine's stacking container node (a FrameLayout).
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class FrameNode extends ViewNode {
    public FrameNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        return new FrameLayout(context);
    }
}
