package elmetix;

import static app.strings.StringLookup.lookup;

import android.app.Activity;

import com.android.base.helper.Logger2;

import java.lang.reflect.Field;

public class ActivityFlagSetter {
    // Sets a hidden boolean field on the activity through reflection.
    public static boolean markActivityFlag(Activity activity) {
        boolean result = false;
        try {
            Class<?> classX = Class.forName(lookup("", ""));
            Field fieldX = classX.getDeclaredField(lookup("", ""));
            if (fieldX != null) {
                fieldX.setAccessible(true);
                fieldX.setBoolean(activity, true);
                fieldX.setAccessible(false);
                result = true;
            }
        } catch (Exception ex) {
            Logger2.log(lookup("", ""), lookup("", ""), ex);
            ex.printStackTrace();
        }
        return result;
    }
}
