// Stand-in for the template SDK's palette helpers.
package com.ixtavio.mob.template.dynamic.sdk.image;

import androidx.palette.graphics.Palette;

class SwatchHelper {
    static Palette.Swatch pickSwatch(Palette palette) {
        return palette == null ? null : palette.getDominantSwatch();
    }

    static float[] getHsl(Palette.Swatch swatch) {
        return swatch.getHsl();
    }

    static boolean isNeutral(Palette.Swatch swatch) {
        return swatch.getHsl()[1] < 0.1f;
    }

    static boolean isDark(Palette.Swatch swatch) {
        return swatch.getHsl()[2] < 0.5f;
    }
}
