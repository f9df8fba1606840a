/*
 * Helpers for a crash and logging module. buildLog turns a LogEntry into one text record holding
 * the tag, formatted time, pid, thread name, level, payload and stack trace. Two debug flags are
 * resolved once and cached in volatile fields. initDebugMode must run before isDebugMode can
 * report true, and markDebuggable relies on isDebugMode. getProcessName tries three sources in
 * turn and caches the first non-empty name it gets.
 */
package com.ixtavio.cmn.an.crash;

import strings.EventNames;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ixtavio.cmn.an.text.StringUtils;
import com.ixtavio.cmn.logging.ContextUtil;
import com.ixtavio.cmn.an.logging.base.model.LogEntry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */
public class LogInfoUtil {


   /**
    * Formats a millisecond epoch time with a pattern taken from EventNames. Any failure, such as a
    * pattern SimpleDateFormat rejects, returns "", so buildLog never fails here. A new formatter
    * is made on each call, so no SimpleDateFormat instance is shared between threads.
    */
   @SuppressLint("SimpleDateFormat")
    private static String formatTime(long logTime) {
        try {
            Date date = new Date(logTime);
            SimpleDateFormat df = new SimpleDateFormat(EventNames.lookup("", ""));
            return df.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 打印格式
     */
    public static String buildLog(LogEntry entry) {
        // Each header field is preceded by its own EventNames label. The order is tag, time, pid,
        // thread name, level, then the payload.
        StringBuilder logData = new StringBuilder();
        logData.append(EventNames.lookup("", "")).append(entry.tag);
        logData.append(EventNames.lookup("","")).append(formatTime(entry.time));
        logData.append(EventNames.lookup("", "")).append(android.os.Process.myPid());
        logData.append(EventNames.lookup("","")).append(entry.threadName);
        logData.append(EventNames.lookup("","")).append(entry.level);
        logData.append(EventNames.lookup("","") );
        // Payload type 2 means the payload is an Object[]. Its elements are joined with a
        // separator between them but not after the last: three elements give a, sep, b, sep, c. An
        // empty array adds nothing. Any other payload is appended through StringBuilder.append, so
        // a null payload prints as "null".
        if (entry.payloadType == 2) {
            Object[] arr = (Object[]) entry.payload;
            final int arrayCount = arr.length;
            if (arrayCount > 0) {
                for(int i = 0; i<arrayCount; i++){
                    Object obj = arr[i];
                    logData.append(obj);
                    if (i< arrayCount-1) {
                        logData.append(EventNames.lookup("", ""));
                    }
                }
            }
        } else {
            logData.append(entry.payload);
        }
        // The stack trace starts on its own line after the message.
        if (entry.throwable != null) {
            logData.append("\n");
            logData.append(Log.getStackTraceString(entry.throwable));
        }
        return logData.toString();
    }


    /**
     * Base64-decoded once when the class loads. initDebugMode passes it as the lookup key to
     * getReflectedString.
     */
    private static final String debugModeKey = decodeBase64String(EventNames.lookup("", ""));

    // Q 以下预先初始化上下文
    public static String ensureInit(Context context) {
        // From Android Q upward nothing is prepared. Below Q, ContextUtil.prepare is called and
        // any exception it throws is ignored. The result is always "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (context != null) {
            try {
                ContextUtil.prepare(context);
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * 反射调用静态方法获取字符串
     */
    public static String getReflectedString(String key) {
        // Loads a class named by EventNames and finds a public method that takes two Strings. It
        // invokes that method with the key and a default value, passing the Class object as the
        // receiver, so only a static method can succeed. An empty key, a null result or any
        // reflection failure yields "".
        String result = "";
        try {
            if (StringUtils.isEmpty(key)) {
                return result;
            }
            Class<?> sp = Class.forName(EventNames.lookup("", ""));
            String keySp = EventNames.lookup("","");
            Method method = sp.getMethod(keySp, String.class, String.class);
            String defaultValue = EventNames.lookup("", "");
            String value = (String) method.invoke(sp, key, defaultValue);
            if (null != value) {
                result = value;
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * base64解码
     */
    public static String decodeBase64(byte[] byteData) {
        // Decodes with NO_WRAP and builds the String with the platform default charset. Null input
        // gives "".
        if (byteData != null) {
            return new String(Base64.decode(byteData, Base64.NO_WRAP));
        }
        return "";
    }

    /**
     * base64解码
     */
    public static String decodeBase64String(String inputData) {
        if (!StringUtils.isEmpty(inputData)) {
            // getBytes also uses the platform default charset.
            return decodeBase64(inputData.getBytes());
        }
        return "";
    }

    /**
     * Stays null until initDebugMode runs, then holds true or false.
     */
    private static volatile Boolean debugMode = null;

    /**
     * 初始化测试环境
     */
    public static void initDebugMode() {
        // Computed only while unset. The result is true only when the reflected lookup returns a
        // non-empty string equal to the EventNames value. Any Throwable along the way leaves it
        // false.
        if (debugMode == null) {
            boolean tmpEnabled = false;
            try {
                String envRet = getReflectedString(debugModeKey);
                if (!TextUtils.isEmpty(envRet) && envRet.contentEquals(EventNames.lookup("", ""))) {
                    tmpEnabled = true;
                }
            } catch (Throwable e) {
            }
            debugMode = tmpEnabled;
        }
    }



    /**
     * 判断测试环境
     */
    public static synchronized boolean isDebugMode() {
        // Reports false until initDebugMode has stored a value.
        if (debugMode != null) {
            return debugMode;
        }
        return false;
    }

    /**
     * Set by whichever of initDebuggable or markDebuggable writes first; null means not yet
     * decided.
     */
    private static volatile Boolean debuggable = null;

    public static void markDebuggable() {

        // Only stores TRUE, and only when debug mode is on. Otherwise the field is left alone, so
        // a later initDebuggable can still fill it.
        if (isDebugMode()) {
            debuggable = Boolean.TRUE;
        }
    }

    public static boolean isDebuggable() {
        // Unset counts as false.
        if (debuggable != null) {
            return debuggable;
        }
        return false;
    }

    /**
     * 初始化调试模块
     * @param context
     */
    public static void initDebuggable(Context context) {
        // The first writer wins: if markDebuggable already stored TRUE, the manifest
        // FLAG_DEBUGGABLE is never read. A null context throws inside the try, which leaves the
        // value false.
        if (debuggable == null) {
            boolean tmpDebuggable = false;
            try {
                tmpDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Throwable e) {
            }
            debuggable = tmpDebuggable;
        }
    }


    /**
     * 外部存储状态校验
     */
    public static boolean checkExternalStorageState() {
        boolean result = false;
        try {
            // Compares the current external storage state with an EventNames string. Any exception
            // yields false.
            result = Environment.getExternalStorageState().equals(EventNames.lookup("", ""));
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Holds the cached name. An empty or null value is treated as not yet found.
     */
    private static volatile String processName = "";

    /**
     * 获取进程名
     */
    public static String getProcessName() {
        // Sources are tried in order: Application.getProcessName, then reflection, then the file.
        // A null or empty result is still stored, but the empty check sends the next call through
        // the whole lookup again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        String pName = getProcessNameFromApp();
        if (TextUtils.isEmpty(pName)) {
            pName = getProcessNameReflect();
        }
        if (TextUtils.isEmpty(pName)) {
            pName = getProcessNameFromFile();
        }
        processName = pName;
        return processName;
    }


    /**
     * P及以上获取进程名
     */
    public static String getProcessNameFromApp() {
        String nameProcess = null;
        // Below Android P this returns null, so the caller falls through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            nameProcess = Application.getProcessName();
        }
        return nameProcess;
    }

    /**
     * 反射获取进程名
     */
    public static String getProcessNameReflect() {
        String processName = null;
        try {
            // Loads a class named by EventNames through Application's class loader without
            // initializing it. It then calls that class's declared no-argument method statically,
            // with a null receiver, after setAccessible. A non-String result or any Throwable
            // gives null.
            Class clazz = Class.forName(EventNames.lookup("",""), false, Application.class.getClassLoader());
            String method = EventNames.lookup("","");
            Method declaredMethod = clazz.getDeclaredMethod(method);
            declaredMethod.setAccessible(true);
            Object object = declaredMethod.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
        }
        return processName;
    }


    /**
     * 从文件读取进程名
     */
    public static String getProcessNameFromFile() {
        String processName = null;
        if (TextUtils.isEmpty(processName)) {
            try {
                // The path is built from two EventNames strings around the current pid. Only the
                // first line is read, and it is trimmed.
                BufferedReader reader = new BufferedReader(new FileReader(EventNames.lookup("", "") + android.os.Process.myPid() + EventNames.lookup("", "")));
                try {
                    processName = reader.readLine();
                    if (!TextUtils.isEmpty(processName)) {
                        processName = processName.trim();
                    }
                } catch (Throwable readError) {
                    // If reading fails, the reader is closed and any close error is attached as
                    // suppressed before rethrowing. The outer catch then swallows an Exception and
                    // the method returns null.
                    try {
                        reader.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                    throw readError;
                }
                // Closes the reader on the normal path.
                reader.close();
            } catch (Exception e) {
            }
        }
        return processName;
    }
}
