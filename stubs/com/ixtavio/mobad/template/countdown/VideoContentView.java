// Stand-in for the MobAd template engine's video media area of a splash template: the cover media area
// (CoverContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class VideoContentView extends CoverContentView {

    public VideoContentView(Context context) {
        super(context);
    }
}
