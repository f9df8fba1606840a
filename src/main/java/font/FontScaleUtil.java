package font;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtil {
    static {
        app.strings.StringLookup.lookup("", "");
    }

    private static Float baseFontScale = null;


    public static Resources resetFontScale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (baseFontScale == null) {
            baseFontScale = 1 / configuration.fontScale;
        }
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 是否开启了缩放字体
     */
    public static boolean isFontScaled(Configuration config) {
        boolean istrue = false;
        if (config.fontScale > 1) {
            istrue = true;
        }
        return istrue;
    }
}
