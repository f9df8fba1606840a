/*
 * Writes screen density and resolution into a JSON report. The density dpi is written as a number,
 * and a switch maps it to one of several bucket strings. Width and height come from the display's
 * real metrics on API 17 and up, or else from two reflected `Display` methods. A dimension that
 * cannot be read stays 0, and the method always returns true.
 */
package velroza;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
分辨率
DPI
 */
public class DisplayInfo extends BaseHandler {

    public final AppLogClient hub;
    public final Context context;

    public DisplayInfo(AppLogClient hub, Context context) {
        super(true, false);
        this.hub = hub;
        this.context = context;
    }

    @Override
    public String getKey() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public boolean putInfo(JSONObject json) throws JSONException {
        // Several dpi values share a bucket: 420 maps with 480 (XXHIGH) and 300 with 320 (XHIGH);
        // values not listed, such as 160, get the default string.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        String densityResStr;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
            case 260:
            case 280:
            case 300:
            case DisplayMetrics.DENSITY_XHIGH:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
            case 340:
            case DisplayMetrics.DENSITY_360:
            case 400:
            case 420:
            case DisplayMetrics.DENSITY_440:
            case DisplayMetrics.DENSITY_XXHIGH:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
            default:
                densityResStr = StringTable.StringLookup.lookup("", "");
                break;
        }
        json.put(StringTable.StringLookup.lookup("", ""), densityDpi);
        json.put(StringTable.StringLookup.lookup("", ""), densityResStr);

        WindowManager mWindowManager = (WindowManager) context.getSystemService(StringTable.StringLookup.lookup("", ""));
        DisplayMetrics metrics = new DisplayMetrics();
        Display d = mWindowManager.getDefaultDisplay();
        int displayWidth = 0;
        int displayHeight = 0;
        try {
            // Real metrics give the full display size in pixels and need both API 17 and a
            // non-null display.
            if (d != null && Build.VERSION.SDK_INT >= 17) {
                d.getRealMetrics(metrics);
                displayWidth = metrics.widthPixels;
                displayHeight = metrics.heightPixels;
            } else {
                //由于Display.getRealMetrics(DisplayMetrics)这个方法只有在17以上的sdk版本才有
                String heightMethodName = StringTable.StringLookup.lookup("", "");
                // `getMethod` throws instead of returning null when a method is missing, so a
                // missing method or a failed invoke goes to the catch below.
                Method method = Display.class.getMethod(heightMethodName);
                String widthMethodName = StringTable.StringLookup.lookup("", "");
                Method method2 = Display.class.getMethod(widthMethodName);
                if (method2 != null) {
                    displayWidth = (Integer) method2.invoke(d);
                }
                if (method != null) {
                    displayHeight = (Integer) method.invoke(d);
                }
            }
        } catch (Throwable t) {
            // Only the dimensions not yet read stay 0: if the width was read and the height
            // failed, the height is written as 0.
            hub.logger.error(StringTable.StringLookup.lookup("", ""), t, new Object[0]);
        }
        int[] size = {
                displayWidth, displayHeight
        };
        // Height comes first, then a separator string, then width: a 1080 by 2340 screen gives
        // "2340", the separator, then "1080".
        String resolution = (size[1]) + StringTable.StringLookup.lookup("", "") + (size[0]);
        json.put(StringTable.StringLookup.lookup("", ""), resolution);
        return true;
    }
}
