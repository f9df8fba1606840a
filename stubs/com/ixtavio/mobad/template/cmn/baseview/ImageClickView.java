// Stand-in for the MobAd template engine's click area laid over a template's media.
package com.ixtavio.mobad.template.cmn.baseview;

import android.content.Context;

public class ImageClickView extends BaseTemplateView {
    public ImageClickView(Context context) {
        super(context);
    }
}
