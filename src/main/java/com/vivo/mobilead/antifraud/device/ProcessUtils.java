/*
 * Works out a name for the app's own Linux uid and hands it to an InfoCallback once a second shell
 * command also prints something. The uid is parsed from the output of a looked-up command run
 * through execCommand and readStream. If that fails, ApplicationInfo.uid is used instead.
 * lookupUidName turns the uid into a name, by formatting on newer Android releases or by
 * reflection on older ones. Every step swallows its exceptions, so a failure ends as null, an
 * empty string or a skipped callback rather than a throw.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.identity.InfoCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 获取进程相关信息
 */
public final class ProcessUtils {

    /**
     * Returns null when neither the command output nor the application context gives a nonzero
     * uid, since 0 serves as the "not found" value.
     */
    private static String resolveUidName() {
        int tmpUid = 0;
        try {
            final String KEY_UID_COMMAND = StringLookup.lookup("", "");
            String cmdStr = execCommand(KEY_UID_COMMAND);
            if (!TextUtils.isEmpty(cmdStr)) {
                final String KEY_START_MARKER = StringLookup.lookup("", "");
                int index = cmdStr.lastIndexOf(KEY_START_MARKER);
                int endIndex = cmdStr.lastIndexOf(StringLookup.lookup("", ""));
                if (index >= 0) {
                    // 数值从标记位置后第 4 个字符开始
                    int start = index + 4;
                    // The value runs up to the last occurrence of a second marker, or to the end
                    // of the output when that marker is absent or at position 0. With the start
                    // marker at 10 and the end marker at 20, characters 14 to 19 are taken. An end
                    // before the start makes substring throw, and the uid stays 0.
                    int end = endIndex > 0 ? endIndex : cmdStr.length();
                    String uidStr = cmdStr.substring(start, end).replaceAll("\n", "");
                    // A digit string too large for an int makes Integer.valueOf throw; the catch
                    // below absorbs it and the uid stays 0.
                    if (isAllDigits(uidStr)) {
                        tmpUid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception e) {
        }

        // This fallback needs AppContextHolder.appContext to be set already.
        if (tmpUid == 0) {
            try {
                Context context = AppContextHolder.appContext;
                if (context != null) {
                    tmpUid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }

        return tmpUid == 0 ? null : lookupUidName(tmpUid);
    }

    /**
     * The uid is expected to be an app uid, since 10000, Android's first application uid, is
     * subtracted; 10123 is formatted as 123.
     */
    private static String lookupUidName(int uid) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA, StringLookup.lookup("", ""), uid - 10000);
        }

        try {
            final String KEY_HOLDER_CLASS
                    = StringLookup.lookup("", "");
            Class holderClass = Class.forName(KEY_HOLDER_CLASS);
            final String KEY_INSTANCE_FIELD = StringLookup.lookup("", "");
            Field instanceField = holderClass.getDeclaredField(KEY_INSTANCE_FIELD);
            if (!instanceField.isAccessible()) {
                instanceField.setAccessible(true);
            }
            // The field is read with a null receiver, so it must be static. A null value returns
            // null here rather than falling through to the formatted name.
            Object object = instanceField.get(null);
            if (object == null) {
                return null;
            }

            Class objectClass = object.getClass();
            final String KEY_NAME_METHOD = StringLookup.lookup("", "");
            Method nameMethod = objectClass.getMethod(KEY_NAME_METHOD, int.class);
            if (nameMethod != null) {
                if (!nameMethod.isAccessible()) {
                    nameMethod.setAccessible(true);
                }
                // The instance method is called with the uid, and a named field of its result is
                // read as the name.
                Object result = nameMethod.invoke(object, uid);
                if (result != null) {
                    final String KEY_NAME_FIELD
                            = StringLookup.lookup("", "");
                    Field nameField = result.getClass().getDeclaredField(KEY_NAME_FIELD);
                    if (!nameField.isAccessible()) {
                        nameField.setAccessible(true);
                    }
                    String uidName = (String) nameField.get(result);
                    return uidName;
                }
            }
            return null;
        } catch (Exception e) {
        }

        // 反射失败时按 uid 拼出名称
        return String.format(Locale.CHINA, StringLookup.lookup("", ""), uid - 10000);
    }

    /**
     * Keeps reading only while a read fills the whole 512-byte buffer. Reads of 512, 512 and 100
     * bytes give 1124 bytes and then stop. Bytes are decoded with the platform default charset.
     */
    private static String readStream(BufferedInputStream stream) {
        int len;
        int bufferSize = 512;
        byte[] buffer = new byte[bufferSize];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            do {
                len = stream.read(buffer);
                if (len > 0) {
                    stringBuilder.append(new String(buffer, 0, len));
                }
            } while (len >= bufferSize);
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Waits for the process to exit before reading its standard output, and returns null on any
     * failure. The stream is closed and the process destroyed in every case.
     */
    private static String execCommand(String command) {
        BufferedInputStream in = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            in = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(in);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * onUidName is called only when a uid name and non-empty output from a second looked-up
     * command are both obtained. That output is checked but not passed on.
     */
    public static void reportDeviceInfo(final InfoCallback callback) {
        try {
            String uidName = resolveUidName();
            if (TextUtils.isEmpty(uidName)) {
                return;
            }

            final String KEY_PROCESS_COMMAND = StringLookup.lookup("", "");
            String cmdStr = execCommand(KEY_PROCESS_COMMAND);
            if (TextUtils.isEmpty(cmdStr)) {
                return;
            }

            String[] processInfo = cmdStr.split("\n");
            if (processInfo.length <= 0) {
                return;
            }

            callback.onUidName(uidName);
        } catch (Exception e) {
        }
    }

    private static void reportDeviceInfoInternal(InfoCallback callback) {
        try {
            String uidName = resolveUidName();
            if (TextUtils.isEmpty(uidName)) {
                return;
            }

            final String KEY_PROCESS_COMMAND = StringLookup.lookup("", "");
            String cmdStr = execCommand(KEY_PROCESS_COMMAND);
            if (TextUtils.isEmpty(cmdStr)) {
                return;
            }

            String[] processInfo = cmdStr.split("\n");
            if (processInfo.length <= 0) {
                return;
            }

            callback.onUidName(uidName);
        } catch (Exception e) {
        }
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only ASCII. Null or empty input
     * returns false.
     */
    private static boolean isAllDigits(String uidStr) {
        if (uidStr == null || uidStr.length() == 0) {
            return false;
        }
        for (int i = 0; i < uidStr.length(); i++) {
            if (!Character.isDigit(uidStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
