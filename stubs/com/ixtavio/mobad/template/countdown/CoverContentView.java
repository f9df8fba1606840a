// Stand-in for the MobAd template engine's cover media area of a splash template: shows the picture it is given
// (bound or set) filling the area. The video, mini and interactive media areas show it the same way.
package com.ixtavio.mobad.template.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mobad.template.model.TemplateData;

public class CoverContentView implements ContentView {
    private final ImageView imageView;

    public CoverContentView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public void setImage(Bitmap image) {
        imageView.setImageBitmap(image);
    }

    @Override
    public void setContent(TemplateData data, Bitmap icon) {
        setImage(icon);
    }

    @Override
    public void destroy() {
        imageView.setImageDrawable(null);
    }
}
