// Stand-in for the MobAd SDK's layout video end card: a plain end card (PlainEndCardView) that loads its images
// through the given loader.
package com.ixtavio.mobad.video.player.endcard.view;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;

public class LayoutEndCardView extends PlainEndCardView {

    public LayoutEndCardView(Context context, int styleType, AdTemplate2.TemplateListener listener,
            ImageLoader imageLoader) {
        super(context, styleType, listener, imageLoader);
    }
}
