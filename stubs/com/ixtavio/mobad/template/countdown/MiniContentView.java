// Stand-in for the MobAd template engine's mini media area of a splash template: the plain media area (ContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class MiniContentView extends ContentView {

    public MiniContentView(Context context, int templateType) {
        super(context);
    }
}
