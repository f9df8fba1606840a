// Stand-in for the MobAd template engine's interactive media area of a splash template: the plain media area (ContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class InteractiveContentView extends ContentView {

    public InteractiveContentView(Context context) {
        super(context);
    }
}
