package velroza;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** The device's system properties and the ROM family they tell. */
public final class DeviceProps {
    /** A ROM-name property holding this is a MIUI-like ROM. */
    public static final String miuiKeyword = "miui";
    /** A display id holding this is a Flyme-like ROM. */
    public static final String displayKeyword = "flyme";

    private DeviceProps() {
    }

    /** A system property, "" when it is unset or cannot be read. */
    public static String readProp(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isMiuiLike() {
        return !TextUtils.isEmpty(readProp("ro.miui.ui.version.name"));
    }

    public static boolean isSamsungLike() {
        return maker().contains("samsung");
    }

    public static boolean isVivo() {
        return maker().contains("vivo");
    }

    public static boolean isOppo() {
        return maker().contains("oppo");
    }

    private static String maker() {
        return (Build.MANUFACTURER + Build.BRAND).toLowerCase(Locale.ROOT);
    }
}
