// Stand-in for the Noah SDK's colour helpers (vendor SDK not served).
package com.elravo.adn.extend.utils;

import android.graphics.Color;

public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /** "#RRGGBBAA" or "#RRGGBB" (other forms as Color.parseColor reads them); {@code fallback} when unreadable. */
    public static int parseRgbaColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String v = value.trim();
        try {
            String hex = v.startsWith("#") ? v.substring(1) : v;
            if (hex.length() == 8) {
                long rgba = Long.parseLong(hex, 16);
                int r = (int) ((rgba >> 24) & 0xFF);
                int g = (int) ((rgba >> 16) & 0xFF);
                int b = (int) ((rgba >> 8) & 0xFF);
                int a = (int) (rgba & 0xFF);
                return Color.argb(a, r, g, b);
            }
            if (hex.length() == 6) {
                return (int) (0xFF000000L | Long.parseLong(hex, 16));
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The colour {@code fraction} of the way from {@code from} to {@code to}, channel by channel. */
    public static int blendColors(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }
}
