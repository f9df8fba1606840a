// Stand-in for the MobAd template engine's media area of a splash template: its view, the picture it shows and the
// template it is bound with (bind is setContent under the other name its users give it).
package com.ixtavio.mobad.template.countdown;

import android.graphics.Bitmap;
import android.view.View;

import com.ixtavio.mobad.template.model.TemplateData;

public interface ContentView {
    View getView();

    void setImage(Bitmap image);

    void setContent(TemplateData data, Bitmap icon);

    void destroy();

    default void bind(TemplateData data, Bitmap icon) {
        setContent(data, icon);
    }
}
