// Stand-in for AndroidAutoSize (me.jessyan.autosize): sets a screen's density from its design size.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    /** Gives the screen the device's own density back. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity, system.density, system.densityDpi, system.scaledDensity);
    }

    /** Scales the screen so that its design width (or height) in dp fills the display. */
    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt adapt) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float size = adapt.getSizeInDp();
        if (size <= 0) {
            size = AutoSizeConfig.getInstance().getDesignWidthInDp();
        }
        int screen = adapt.isBaseOnWidth() || AutoSizeConfig.getInstance().isBaseOnWidth()
                ? system.widthPixels : system.heightPixels;
        float density = screen / size;
        float scaled = density * (system.scaledDensity / system.density);
        apply(activity, density, (int) (density * DisplayMetrics.DENSITY_DEFAULT), scaled);
    }

    private static void apply(Activity activity, float density, int dpi, float scaled) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        m.density = density;
        m.densityDpi = dpi;
        m.scaledDensity = scaled;
    }
}
