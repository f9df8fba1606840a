// Stand-in for the MobAd template engine's text styling helper.
package com.ixtavio.mobad.template.cmn;

import android.widget.TextView;

public class ViewStyler {
    /** Paints a divider line in the colour, at least the width given, with the shadow the texts beside it carry. */
    public static void applyShadowStyle(TextView view, int color, int width, int shadowColor, float radius, float dx, float dy) {
        view.setBackgroundColor(color);
        view.setMinimumWidth(width);
        view.setShadowLayer(radius, dx, dy, shadowColor);
    }
}
