// Stand-in for the MobAd SDK's template factory (called members only): it makes a plain template, a solid placeholder
// view that tells the given listener of its show.
package com.ixtavio.mobad.ui.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ixtavio.mobad.template.AdTemplate2;

public class TemplateFactory {
    private static final TemplateFactory INSTANCE = new TemplateFactory();

    public static TemplateFactory getInstance() {
        return INSTANCE;
    }

    public AdTemplate2 createTemplate(Context context, String templateId, int style, int mode, AdTemplate2.TemplateListener listener) {
        final View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        return new AdTemplate2() {
            private TemplateListener templateListener = listener;

            @Override
            public View getView() {
                return view;
            }

            @Override
            public void setListener(TemplateListener l) {
                templateListener = l;
            }

            @Override
            public void render(com.ixtavio.mobad.template.model.TemplateBuilder builder) {
                if (templateListener != null) {
                    templateListener.onShow(new int[2]);
                }
            }
        };
    }
}
