// Stand-in for the MobAd template engine's colour helpers: a picture palette's dominant swatch, whether a swatch is
// grey (saturation under 0.1) or dark (lightness under 0.5), and a colour of the given hue with the default colour's
// saturation and brightness.
package com.ixtavio.mobad.template.cmn;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

public class ColorHelper {

    public static Palette.Swatch pickSwatch(Palette palette) {
        return palette != null ? palette.getDominantSwatch() : null;
    }

    public static int colorForHue(int hue, int defaultColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(defaultColor, hsv);
        hsv[0] = hue;
        return Color.HSVToColor(Color.alpha(defaultColor), hsv);
    }

    public static boolean isNeutral(Palette.Swatch swatch) {
        return swatch.getHsl()[1] < 0.1f;
    }

    public static boolean isDark(Palette.Swatch swatch) {
        return swatch.getHsl()[2] < 0.5f;
    }
}
