// Stand-in for the dynamic template engine's image carousel node (the first commit's ImageListView).
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.widget.ImageListView;

import java.util.List;

public class ImageListNode extends ViewNode {
    public ImageListNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        return new ImageListView(context);
    }

    public void setImageUrlList(List<Pair<String, String>> list) {
        ((ImageListView) view).setImageList(list);
    }
}
