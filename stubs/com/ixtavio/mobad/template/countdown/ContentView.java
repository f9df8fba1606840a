// Stand-in for the MobAd template engine's media area of a splash template: shows the template's picture (the one
// it is bound with, or the template's first image) filling the area. Its kinds (video, mini, interactive, cover)
// show it the same way.
package com.ixtavio.mobad.template.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mobad.template.model.TemplateData;

public class ContentView {
    private final ImageView imageView;

    public ContentView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public View getView() {
        return imageView;
    }

    public void bind(TemplateData data, Bitmap bitmap) {
        setImage(bitmap);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void destroy() {
        imageView.setImageDrawable(null);
    }
}
