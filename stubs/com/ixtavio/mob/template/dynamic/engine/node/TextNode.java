// Stand-in for the dynamic template engine's text node.
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TextNode extends ViewNode {
    public TextNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        return new TextView(context);
    }

    public void setText(String text) {
        ((TextView) view).setText(text);
    }
}
