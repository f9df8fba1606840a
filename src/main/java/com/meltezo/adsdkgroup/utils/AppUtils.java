/*
 * Provides two static helpers. The first loads a holder object by reflection, walks its map of
 * records and returns the Activity from the first record whose boolean flag is false. The second
 * reads the app's versionName through a proxy call to the package manager. The caught reflection
 * errors are printed, logged with Logger2 and turned into a null result.
 */
package com.meltezo.adsdkgroup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import app.Logger2;
import app.strings.StringLookup;

public class AppUtils {

    /**
     * 获取当前显示的Activity
     */
    public static Activity getCurrentActivity() {
        try {
            Class holderClass = Class.forName(StringLookup.lookup("", ""));
            // The method is invoked with a null receiver, so it must be static. Its result is the
            // object whose declared field is read next.
            Object holder = holderClass.getMethod(StringLookup.lookup("", "")).invoke(null);
            Field recordsField = holderClass.getDeclaredField(StringLookup.lookup("", ""));
            // getDeclaredField can return a non-public field. Without setAccessible, get would
            // throw IllegalAccessException.
            recordsField.setAccessible(true);
            Map records = (Map) recordsField.get(holder);
            // The scan follows the map's values order, so with several unflagged records the one
            // returned depends on that order. Null entries are skipped.
            for (Object record : records.values()) {
                if (record == null) {
                    continue;
                }
                Class recordClass = record.getClass();
                // The flag field is looked up on each record's runtime class. If it is missing,
                // NoSuchFieldException ends the whole scan and the method returns null.
                Field stateField = recordClass.getDeclaredField(StringLookup.lookup("", ""));
                stateField.setAccessible(true);
                // 返回第一个标志位为false的记录中的Activity
                if (!stateField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(StringLookup.lookup("", ""));
                    activityField.setAccessible(true);
                    // If the field holds something other than an Activity, the cast throws
                    // ClassCastException. That exception is not among those caught, so it reaches
                    // the caller.
                    Activity activity = (Activity) activityField.get(record);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Logger2.debugJson(StringLookup.lookup("", ""), e);
        }
        // Reached when the map is empty, when every record is null or flagged, or after one of the
        // caught reflection errors.
        return null;
    }

    //返回应用的版本号
    public static String getVersionName(Context context) {

        String versionName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 ask for no extra package details; only versionName is read from the returned
            // PackageInfo.
            PackageInfo packInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields an empty string instead of an exception on this path.
            versionName = "";
        }
        return versionName;
    }


}
