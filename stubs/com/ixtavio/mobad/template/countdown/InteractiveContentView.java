// Stand-in for the MobAd template engine's interactive media area of a splash template: the cover media area
// (CoverContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class InteractiveContentView extends CoverContentView {

    public InteractiveContentView(Context context) {
        super(context);
    }
}
