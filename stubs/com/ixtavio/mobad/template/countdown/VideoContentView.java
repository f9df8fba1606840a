// Stand-in for the MobAd template engine's video media area of a splash template: the plain media area (ContentView).
package com.ixtavio.mobad.template.countdown;

import android.content.Context;

public class VideoContentView extends ContentView {

    public VideoContentView(Context context) {
        super(context);
    }
}
