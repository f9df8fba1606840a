// Stand-in: the template engine's ad label (label.LabelView) under the name and calls the bottom bar gives it.
package com.ixtavio.mobad.template.card;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.model.ImageInfo;

public class AdLabelView extends LabelView {

    public AdLabelView(Context context, ImageLoader imageLoader) {
        super(context, 0, 0, imageLoader);
    }

    public static AdLabelView create(Context context, ImageLoader imageLoader) {
        return new AdLabelView(context, imageLoader);
    }

    public void setCallback(AdTemplate2.TemplateListener callback) {
        setListener(callback);
    }

    public void bindData(boolean showLabel, String labelText, boolean showIcon, ImageInfo icon, String iconText) {
        showLabel(showIcon, iconText, showLabel, icon, labelText);
    }
}
