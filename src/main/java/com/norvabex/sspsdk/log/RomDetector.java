/*
 * Sorts the device ROM into a small integer code by reading up to four system properties through
 * reflection. The first property with a non-empty value decides the code, and 0 means none
 * matched. The result is kept in a static field, so later calls skip the lookups.
 */
package com.norvabex.sspsdk.log;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * check the type of rom
 */
public class RomDetector {

    /**
     * -1 means not yet computed. There is no locking, so first calls made at the same time may
     * each compute, which yields the same value.
     */
    private static int cachedRomType = -1;

    /**
     * 获取当前系统Rom类型, 结果会被缓存
     *
     * @return 类型值, 未识别时返回 0
     */
    public static int getRomType() {
        if (RomDetector.cachedRomType != -1) {
            return RomDetector.cachedRomType;
        }

        // The order of checks matters: if several properties are set, the earliest decides, giving
        // codes 1, 3, 2, 4 in check order.
        if (!TextUtils.isEmpty(RomDetector.readProperty(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            RomDetector.cachedRomType = 0x1;
        } else if (!TextUtils.isEmpty(readProperty(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            RomDetector.cachedRomType = 0x3;
        } else if (!TextUtils.isEmpty(RomDetector.readProperty(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            RomDetector.cachedRomType = 0x2;
        } else if (!TextUtils.isEmpty(readProperty(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            RomDetector.cachedRomType = 0x4;
        } else {
            RomDetector.cachedRomType = 0x0;
        }

        return RomDetector.cachedRomType;
    }

    @SuppressWarnings("rawtypes")
    private static String readProperty(String key, String defaultValue) {
        String value = defaultValue;

        try {
            Class clazz = Class.forName(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            String methodName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Method method = clazz.getMethod(methodName, new Class[]{String.class, String.class});
            value = (String) method.invoke(clazz, new Object[]{key, defaultValue});
        } catch (ClassNotFoundException e) {
            e.toString();
        } catch (NoSuchMethodException | SecurityException e) {
            e.toString();
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.toString();
        } catch (Throwable e) {
            e.toString();
        }

        return value;
    }
}
