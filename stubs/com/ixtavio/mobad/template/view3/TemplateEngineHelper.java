// Stand-in for the MobAd SDK's set-up of the dynamic template engine: keeps the application context and the SDK's
// image loader a template brings it up with (the stand-in engine loads its images through Glide and asks for
// neither; the template itself is not kept).
package com.ixtavio.mobad.template.view3;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;

public final class TemplateEngineHelper {
    private static final TemplateEngineHelper INSTANCE = new TemplateEngineHelper();
    private Context context;
    private ImageLoader imageLoader;

    public static TemplateEngineHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ImageLoader imageLoader, AdTemplate2 template) {
        this.context = context.getApplicationContext();
        this.imageLoader = imageLoader;
    }
}
