// Stand-in for the template SDK's background colours picked from an image: a light tint of its hue.
package com.ixtavio.mob.template.dynamic.sdk.consts;

import android.graphics.Color;

public class PaletteColor {
    public static final PaletteColor DEFAULT = new PaletteColor("#F2F2F2");

    private final String color;

    private PaletteColor(String color) {
        this.color = color;
    }

    public static PaletteColor fromHue(int hue) {
        int rgb = Color.HSVToColor(new float[]{hue, 0.12f, 0.97f});
        return new PaletteColor(String.format("#%06X", rgb & 0xFFFFFF));
    }

    public String getColor() {
        return color;
    }
}
