// Stand-in for the vivo ad SDK's colour parser: a colour that can't be read is grey.
package com.vivo.mobilead.util;

import android.graphics.Color;

public final class ColorUtils2 {
    private ColorUtils2() {
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.GRAY;
        }
    }
}
