// Stand-in for the dynamic template engine's row/column container node (a vertical LinearLayout).
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class FlexBoxNode extends ViewNode {
    public FlexBoxNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
