/*
 * Static logging facade: each level method prefixes the message, splits it into 4000-character
 * chunks and sends each chunk to the system log proxy and, if one exists, to a FileLogger.
 * Switches are read once from system properties when the class initialises; the level methods
 * never test loggingEnabled, so callers such as the interceptors check it first. Until
 * init(Context, boolean) runs, packageSuffix is empty, debuggable is false and no file is written.
 * Verbose and debug reach the system log only when systemLogEnabled holds; info, warn and error
 * always do.
 */
package com.vivo.httpdns.log;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.net.SystemPropertyReader;

import java.io.File;

import logging.LogProxy;
import app.strings.StringLookup;

public final class Logger2 {
    
    private static final String TAG = StringLookup.get("", "");
    
    private static final String FIXED_TAG = StringLookup.get("", "");
    
    private static final String TAG_CACHE = StringLookup.get("", "");
    
    private static final String TAG_NETWORK = StringLookup.get("", "");
    
    private static final String TAG_HTTP = StringLookup.get("", "");
    
    private static final String TAG_DNS = StringLookup.get("", "");
    
    private static final String TAG_CONFIG = StringLookup.get("", "");
    
    private static final String TAG_RETRY = StringLookup.get("", "");
    
    private static final String TAG_ROUTE = StringLookup.get("", "");
    
    private static final String TAG_SYNC = StringLookup.get("", "");
    
    /**
     * True only when the looked-up property equals the expected value; gates verbose and debug
     * output to the system log and feeds loggingEnabled.
     */
    private static final boolean systemLogEnabled = StringLookup.get("", "").equals(SystemPropertyReader.getPropertyWithDefault(StringLookup.get("", ""), StringLookup.get("", "")));
    
    private static boolean debuggable = false;
    
    /**
     * Turns on the file logger in init and, with systemLogEnabled, makes loggingEnabled true on
     * internal builds.
     */
    private static final boolean cacheEnabled = SystemPropertyReader.getBooleanProperty(StringLookup.get("", ""), false);
    
    /**
     * Requested log file size in MB; the default -1 is raised to the 5 MB minimum in init.
     */
    private static final int cacheSizeMb = SystemPropertyReader.getIntProperty(StringLookup.get("", ""), -1);
    
    /**
     * showTag, showThread and showPackage default to true and pick which prefixes buildMessage
     * adds.
     */
    private static final boolean showTag = SystemPropertyReader.getBooleanProperty(StringLookup.get("", ""), true);

    private static final boolean showThread = SystemPropertyReader.getBooleanProperty(StringLookup.get("", ""), true);

    private static final boolean showPackage = SystemPropertyReader.getBooleanProperty(StringLookup.get("", ""), true);
    
    public static final boolean isInternalBuild = SystemPropertyReader.getPropertyWithDefault(StringLookup.get("", ""), StringLookup.get("", "")).equals(StringLookup.get("", ""));
    
    /**
     * False unless the build is internal and system or file logging is on; computed once at class
     * load, so later property changes do not alter it.
     */
    public static final boolean loggingEnabled = isInternalBuild && (systemLogEnabled || cacheEnabled);
    
    public static final boolean DEBUG = loggingEnabled;

    public static final boolean ENABLED = loggingEnabled;

    public static final boolean isTestBuild = SystemPropertyReader.getPropertyWithDefault(StringLookup.get("", ""), StringLookup.get("", "")).equals(StringLookup.get("", ""));
    
    /**
     * Set by init; before that the package prefix carries no name.
     */
    private static String packageSuffix = "";
    
    /**
     * Created at most once, under the class lock in init; while null, dispatch writes only to the
     * system log.
     */
    private static FileLogger fileLogWriter = null;
    
    public static void debug(String tag, String msg) {
        printChunked(Log.DEBUG, tag, msg, null);
    }
    
    public static void debug(String tag, String msg, Throwable tr) {
        printChunked(Log.DEBUG, tag, msg, tr);
    }
    
    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        printChunked(Log.ERROR, tag, msg, null);
    }

    
    public static void error(String tag, String msg, Throwable tr) {
        printChunked(Log.ERROR, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        printChunked(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        printChunked(Log.INFO, tag, msg, tr);
    }
    
    /**
     * Prefix order is tag, package, thread id and name, then the message, each part dropped when
     * its flag is false; a null msg is appended as the text null by string concatenation.
     */
    private static String buildMessage(String tag, String msg) {
        String tagMsg = showTag ? StringLookup.get("", "") + tag + StringLookup.get("", "") : "";
        String packageMsg = showPackage ? StringLookup.get("", "") + packageSuffix + StringLookup.get("", "") : "";
        String threadMsg = showThread ? StringLookup.get("", "") + Thread.currentThread().getId() + StringLookup.get("", "") + Thread.currentThread().getName() + StringLookup.get("", "") : "";
        return tagMsg + packageMsg + threadMsg + msg;
    }


    public static void verbose(String tag, String msg) {
        printChunked(Log.VERBOSE, tag, msg, null);
    }
 
    public static void verbose(String tag, String msg, Throwable tr) {
        printChunked(Log.VERBOSE, tag, msg, tr);
    }
 
    public static void warn(String tag, String msg) {
        printChunked(Log.WARN, tag, msg, null);
    }
 

    public static void warn(String tag, String msg, Throwable tr) {
        printChunked(Log.WARN, tag, msg, tr);
    }
    
    /**
     * The debuggable flag is read from the context passed in, before it is swapped for the
     * application context.
     */
    public static void init(@NonNull Context context, boolean packageNameOnly) {
        if (context != null) {
            debuggable = checkDebuggable(context);
            context = context.getApplicationContext();
            String pkgName = context.getPackageName();
            // When the separator is found after position 0 the suffix is what follows its last
            // occurrence; when absent (-1) or first (0) the whole package name is kept.
            int index = pkgName.lastIndexOf(StringLookup.get("", ""));
            if (index > 0) {
                packageSuffix = pkgName.substring(index + 1);
            } else {
                packageSuffix = pkgName;
            }
        } 
        // A null context skips both the suffix update and file logging, leaving earlier values in
        // place.
        if (cacheEnabled || packageNameOnly) {
            if (context != null) {
                synchronized (Logger2.class) {
                    // Checking inside the lock means repeated or concurrent init calls create only
                    // one FileLogger.
                    if (fileLogWriter == null) {
                        File logDir = context.getExternalFilesDir(StringLookup.get("", ""));
                        // 外部存储不可用时不写文件日志
                        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
                            // Leaves fileLogWriter null, so a later init call can try again.
                            return;
                        }
                        fileLogWriter = new FileLogger(new File(logDir, StringLookup.get("", "")), packageSuffix);
                        // Clamps to 5..100 MB: -1 gives 5, 200 gives 100, 20 stays 20; the
                        // multiply by 1024L converts to bytes in long arithmetic, e.g. 5 becomes
                        // 5242880.
                        int fileSizeMb = (cacheSizeMb < 5) ? 5 : cacheSizeMb;
                        fileSizeMb = (fileSizeMb > 100) ? 100 : fileSizeMb;
                        fileLogWriter.setMaxFileSize(fileSizeMb * 1024 * 1024L);
                    } 
                } 
            } 
        } 
    }

    
    public static boolean getDebuggable() {
        return debuggable;
    }

    /**
     * Priorities other than the five matched levels are dropped; any exception from the proxy or
     * file writer is caught and reported through android.util.Log under TAG, so logging does not
     * throw to the caller.
     */
    private static void dispatch(int priority, String fixedTag, String msg, Throwable tr) {
        try {
            switch (priority) {
                case Log.VERBOSE:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            LogProxy.verbose(fixedTag, msg);
                        } else {
                            LogProxy.verboseWithCause(fixedTag, msg, tr);
                        } 
                    }
                    if (fileLogWriter != null) {
                        fileLogWriter.verbose(fixedTag, msg, tr);
                    }
                    break;
                case Log.DEBUG:
                    if (systemLogEnabled) {
                        if (tr == null) {
                            LogProxy.debug(fixedTag, msg);
                        } else {
                            LogProxy.debugWithCause(fixedTag, msg, tr);
                        } 
                    }
                    if (fileLogWriter != null) {
                        fileLogWriter.debug(fixedTag, msg, tr);
                    }
                    break;
                // Info, warn and error go to the system log proxy whether or not systemLogEnabled
                // is set.
                case Log.INFO:
                    if (tr == null) {
                        LogProxy.info(fixedTag, msg);
                    } else {
                        LogProxy.infoWithCause(fixedTag, msg, tr);
                    } 
                    if (fileLogWriter != null) {
                        fileLogWriter.info(fixedTag, msg, tr);
                    }
                    break;
                case Log.WARN:
                    if (tr == null) {
                        LogProxy.warn(fixedTag, msg);
                    } else {
                        LogProxy.warnWithCause(fixedTag, msg, tr);
                    } 
                    if (fileLogWriter != null) {
                        fileLogWriter.warn(fixedTag, msg, tr);
                    }
                    break;
                case Log.ERROR:
                    if (tr == null) {
                        LogProxy.error(fixedTag, msg);
                    } else {
                        LogProxy.errorWithCause(fixedTag, msg, tr);
                    } 
                    if (fileLogWriter != null) {
                        fileLogWriter.error(fixedTag, msg, tr);
                    }
                    break;
            } 
        } catch (Exception e) {
            String dispatchExceptionMessage = StringLookup.get("", "") + e;
            Log.e(TAG, dispatchExceptionMessage);
        } 
    }
    
    /**
     * Returns false when init has not created a file logger; otherwise flushes it and returns
     * true.
     */
    public static boolean flush() {
        if (fileLogWriter != null) {
            fileLogWriter.flush();
            return true;
        } 
        return false;
    }

    
    private static void printChunked(int priority, String tag, String msg, Throwable tr) {
        // With showTag on, every message shares FIXED_TAG as the log tag and the caller's tag
        // moves into the text through buildMessage.
        String fixedTag = showTag ? FIXED_TAG : tag;
        String modifiedMsg = buildMessage(tag, msg);
        // A 9000-character message becomes chunks 0-3999, 4000-7999 and 8000-8999, each passed the
        // same Throwable; a message empty after prefixing produces no output.
        for (int index = 0; index < modifiedMsg.length(); index += 4000) {
            String subMsg = (modifiedMsg.length() < index + 4000) ? modifiedMsg.substring(index) : modifiedMsg.substring(index, index + 4000);
            dispatch(priority, fixedTag, subMsg, tr);
        } 
    }
    
    private static boolean checkDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Tests ApplicationInfo.FLAG_DEBUGGABLE (0x2); if reading the flags throws, the result
            // stays false.
            debuggable = ((context.getApplicationInfo().flags & 0x2) != 0);
        } catch (Exception e) {
            if (loggingEnabled) {
                String debugExceptionMessage = StringLookup.get("", "");
                info(TAG, debugExceptionMessage, e);
            }
        } 
        // Runs during init before packageSuffix is assigned, so this message carries the previous
        // suffix.
        if (loggingEnabled) {
            String debuggableMessage = StringLookup.get("", "") + debuggable;
            info(TAG, debuggableMessage);
        } 
        return debuggable;
    }
}
