// Stand-in for the MobAd template engine's cover media area of a splash template: the plain media area (ContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class CoverContentView extends ContentView {

    public CoverContentView(Context context) {
        super(context);
    }
}
