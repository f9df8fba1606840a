// Stand-in for the MobAd template engine's ad label of the dialog templates: the label view (label.LabelView) under
// the name these views give it. createForBar makes the bar style (3, with the divider and extra text its showLabel
// fills), create and createForDialog the plain style (0, as the LabelView the same views make in its place).
package com.ixtavio.mobad.template.matview;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.model.ImageInfo;

public class IconView extends LabelView {

    public IconView(Context context, int style, ImageLoader imageLoader) {
        super(context, style, 0, imageLoader);
    }

    public static IconView create(Context context, ImageLoader imageLoader) {
        return new IconView(context, 0, imageLoader);
    }

    public static IconView createForDialog(Context context, ImageLoader imageLoader) {
        return new IconView(context, 0, imageLoader);
    }

    public static IconView createForBar(Context context, ImageLoader imageLoader) {
        return new IconView(context, 3, imageLoader);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void showIcon(boolean isShowImg, boolean txtShow, ImageInfo logoImage, String defaultText) {
        showStyled(isShowImg, txtShow, logoImage, defaultText);
    }
}
