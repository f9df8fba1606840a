// Stand-in for the MobAd template engine's coloured label of a reward bar: the label view (LabelView) on a
// background of the given colour; update shows it as LabelView.showLabel does.
package com.ixtavio.mobad.template.matview;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.model.ImageInfo;

public class ColorLabelView extends LabelView {

    public ColorLabelView(Context context, int color, ImageLoader imageLoader) {
        super(context, 0, 0, imageLoader);
        setBackgroundColor(color);
    }

    public static ColorLabelView create(Context context, int color, ImageLoader imageLoader) {
        return new ColorLabelView(context, color, imageLoader);
    }

    public void update(boolean showImage, String text, boolean showText, ImageInfo image, String defaultText) {
        showLabel(showImage, text, showText, image, defaultText);
    }
}
