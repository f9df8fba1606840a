// Stand-in for the MobAd template engine's mini media area of a splash template: the cover media area
// (CoverContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class MiniContentView extends CoverContentView {

    public MiniContentView(Context context, int templateType) {
        super(context);
    }
}
