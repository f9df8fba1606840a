// Stand-in for the MobAd SDK's wrapper of a template for a banner: the template in a frame container.
package com.ixtavio.mobad.adcontrol.view;

import android.content.Context;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.view.FrameTemplateContainer;

public class WrappedTemplate extends FrameTemplateContainer {
    public WrappedTemplate(Context context, AdTemplate2 template) {
        super(context);
        setTemplate(template);
    }
}
