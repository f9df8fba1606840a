// Stand-in for the MobAd template engine's rounded-corner layout: clips its children to a rounded outline.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

public class RoundLayout extends BaseTemplateView {
    private float radius;

    public RoundLayout(Context context) {
        super(context);
    }

    public void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public void init(float radius) {
        this.radius = radius;
        init();
    }

    public void setRadius(float radius) {
        init(radius);
    }

    public void setCornerRadius(float radius) {
        init(radius);
    }
}
