/*
 * Helpers for app and process details and for hashing text. getVersionName keeps the first
 * non-empty version name in a static field. getProcessName tries several sources in turn until one
 * gives a non-empty name. digestToHex hashes UTF text through MessageDigest and turns the bytes
 * into a hex string with the private toHexString, using no separator.
 */
package com.elravo.adn.base.utils;

import app.strings.StringLookup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DigestUtils {

    /**
     * Shared by every caller. Null or empty counts as not loaded, so a failed lookup is retried on
     * the next call.
     */
    private static String cachedVersionName = null;

    /**
     * Hexadecimal string
     * @param bytes Byte stream character array
     * @param separator Byte separator
     * @param isUpperCase Capitalization
     */
    private static String toHexString(byte[] bytes, String separator, boolean isUpperCase) {
        // Each byte is masked with 0xFF so negative bytes become 0..255. For example, -1 becomes
        // 255 and gives "ff".
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String s = Integer.toHexString(b & 0xFF);
            if (isUpperCase) {
                s = s.toUpperCase();
            }
            // One-digit values, such as 10 giving "a", get the lookup string placed before them.
            if (s.length() == 1) {
                sb.append(StringLookup.lookup("",""));
            }
            sb.append(s);
            // The separator follows every byte, the last one included. With an empty separator
            // nothing is added.
            sb.append(separator);
        }
        return sb.toString();
    }


    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                // A null packageInfo throws here and is caught, so the cache stays empty and null
                // is returned.
                cachedVersionName = packageInfo.versionName;
            } catch (Throwable ignored) {
            }
        }
        return cachedVersionName;
    }

    // get the process name
    public static String getProcessName(Context context) {
        // Fallback order: the running-process list matched by pid, then the first line read from a
        // file path built around the pid, then the application's processName or package name, and
        // last a fixed lookup string.
        String title = null;
        // get the process ID
        int pid = android.os.Process.myPid();
        // get the name of current process based on the process pid value
        ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.lookup("",""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = PrivacyProxyCall.Proxy.getRunningAppProcesses(am);
        if (runningAppProcessInfoList != null) {
            for (int i = 0; i < runningAppProcessInfoList.size(); i++) {
                // Null entries are skipped. The first entry whose pid matches ends the search.
                if (runningAppProcessInfoList.get(i) != null && runningAppProcessInfoList.get(i).pid == pid) {
                    title = runningAppProcessInfoList.get(i).processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            try {
                // Any failure to open or read the file leaves title unchanged, and the next
                // fallback runs.
                title = new BufferedReader(new InputStreamReader(new FileInputStream(StringLookup.lookup("","")
                        + pid + StringLookup.lookup("","")), StringLookup.lookup("",""))).readLine();
            } catch (Throwable ignored) {
            }
        }

        if (TextUtils.isEmpty(title)) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                // If the application info gives no process name, the package name is used instead.
                if (TextUtils.isEmpty(applicationInfo.processName)) {
                    title = context.getPackageName();
                } else {
                    title = applicationInfo.processName;
                }
            }
        }

        // If every source failed, the lookup string is returned, so the result is never empty
        // while that string is non-empty.
        if (TextUtils.isEmpty(title)) {
            title = StringLookup.lookup("","");
        }

        return title;
    }

    public static String digestToHex(String clearText, boolean isUpperCase) {
        byte[] data;
        try {
            // Null or empty input returns null without hashing.
            if (TextUtils.isEmpty(clearText)) {
                return null;
            }

            data = clearText.getBytes(Charset.forName(StringLookup.lookup("","")));

            MessageDigest digester;
            // The algorithm name comes from StringLookup. If the platform lacks it, the exception
            // is printed and null is returned.
            digester = MessageDigest.getInstance(StringLookup.lookup("",""));
            digester.reset();
            digester.update(data);
            byte[] digest = digester.digest();
            // The empty separator gives one continuous string of two characters per digest byte.
            return toHexString(digest, "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
