// Stand-in for the dynamic template engine's image node.
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;

public class ImageNode extends ViewNode {
    public ImageNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        return new ImageView(context);
    }

    public void setImageDrawable(int resId) {
        ((ImageView) view).setImageResource(resId);
    }

    public void setImage(String url, String md5) {
        ImageLoader.getInstance().loadImage(url, md5, (ImageView) view);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
