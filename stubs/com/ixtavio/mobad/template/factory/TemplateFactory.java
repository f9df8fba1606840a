// Stand-in for the MobAd template engine's factory of a template view for a template type.
package com.ixtavio.mobad.template.factory;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.source.TemplateSource;

public interface TemplateFactory {
    /** The template view of the type, or null when this factory makes none of it. */
    AdTemplate2 createView(Context context, int type, TemplateSource source, AdTemplate2.TemplateListener listener,
            ImageLoader imageLoader, MatFileLoader matFileLoader);
}
