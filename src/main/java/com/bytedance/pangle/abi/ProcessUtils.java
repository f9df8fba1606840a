/*
 * Finds the current process name and caches it, trying Application.getProcessName() on SDK 28 and
 * above, then a reflective static call on a class loaded by name, then a file read built from the
 * process id. isMainProcess and getProcessSuffix derive their answers from that name by substring
 * checks against looked-up strings.
 */
package com.bytedance.pangle.abi;

import app.strings.StringLookup;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessUtils {

    /**
     * A null or empty value counts as unset at the first check, so the whole lookup runs again on
     * the next call.
     */
    private static String processName;

    private static List<String> cachedNames = new CopyOnWriteArrayList<String>();

    /**
     * @return current process name
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //1)通过Application的API获取当前进程名
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName)) {
                    ProcessUtils.processName = processName;
                }
                // Returns here on SDK 28 and above even when the name was empty, so the later
                // paths run only on older versions or when the call throws.
                return ProcessUtils.processName;
            }
        } catch (Throwable e) {
            //ignore
        }

        //2)通过反射获取当前进程名
        try {
            Object result = MethodUtils.invokeStaticMethod(Class.forName(StringLookup.lookup("", "")), StringLookup.lookup("", ""));
            if (!TextUtils.isEmpty((String) result)) {
                ProcessUtils.processName = (String) result;
            }
            // Also returns when the result is empty; the file read runs only when this call or the
            // String cast throws.
            return ProcessUtils.processName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //3)通过读取文件获取当前进程名
        String procFileName = readProcessNameFromFile();
        ProcessUtils.processName = procFileName;
        return ProcessUtils.processName;
    }

    private static String readProcessNameFromFile() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(new StringBuilder(StringLookup.lookup("", "")).append(android.os.Process.myPid()).append(StringLookup.lookup("", "")).toString()),
                    StringLookup.lookup("", "")
            ));
            int c;
            StringBuilder processName = new StringBuilder();
            // Stops at end of stream (-1) or at a 0 char, so NUL padding after the name is
            // dropped.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }

            if (ZeusLogger.isDebug()) {
                ZeusLogger.d(StringLookup.lookup("", ""),
                        new StringBuilder(StringLookup.lookup("", "")).append(processName.toString()).toString());
            }

            return processName.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // On failure getProcessName caches this null, which its first check treats as unset.
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName();
        // A name containing this marker is never the main process; otherwise only an exact match
        // with the package name counts, and a null name gives false.
        if (processName != null && processName.contains(StringLookup.lookup("", ""))) {
            return false;
        }

        return processName != null && processName.equals(context.getPackageName());
    }

    public static String getProcessSuffix(String processName) {
        // split treats its argument as a regular expression; the piece at index 1 lies between the
        // first and second match.
        return (!TextUtils.isEmpty(processName) && processName.contains(StringLookup.lookup("", ""))) ? processName.split(StringLookup.lookup("", ""))[1] : StringLookup.lookup("", "");
    }

}
