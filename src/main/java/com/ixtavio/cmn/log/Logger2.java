package com.ixtavio.cmn.log;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;
import com.ixtavio.cmn.logging.ContextUtil;
import com.ixtavio.cmn.logging.DebugConfig;
import com.ixtavio.cmn.logging.LogDelegate;
import com.ixtavio.cmn.logging.LogFacade;
import com.ixtavio.cmn.logging.SettingsGlobalHelper;

/**
 * Utils to log
 */
public final class Logger2 {

    private static volatile LogDelegate delegate;

    private static final byte[] lock = new byte[0];

    public static void reset() {
        DebugConfig.reset();
    }

    /**
     * initialize
     *
     * @param context The context.
     * @param debug   The debug flag.
     */
    public static void initialize(Context context, boolean debug) {
        ContextUtil.init(context, debug);
    }

    public static void init(LogConfig config) {
        if (config == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        if (delegate == null) {
            synchronized (lock) {
                if (delegate == null) {
                    delegate = new LogFacade();
                    delegate.init(config);
                }
            }
        }
    }

    public static void report(LogTag logTag, UploadCallback callback) {
        if (delegate != null) {
            delegate.upload(logTag, callback);
        }
    }

    /**
     * Verbose print.
     *
     * @param tag The tag.
     * @param msg The message.
     */
    public static void verbose(String tag, Object msg) {
        if (delegate != null) {
            delegate.verbose(tag, msg);
        }
    }

    /**
     * Verbose print.
     *
     * @param tag  The tag.
     * @param msg  The message.
     * @param tr   A Throwable
     */
    public static void verbose(String tag, Object msg, Throwable tr) {
        if (delegate != null) {
            delegate.verbose(tag, msg, tr);
        }
    }

    /**
     * Verbose print.
     *
     * @param tag The class tag.
     * @param msg The message.
     */
    public static void verbose(String tag, String msg) {
        if (delegate != null) {
            delegate.verbose(tag, msg);
        }
    }

    /**
     * Verbose print.
     *
     * @param tag  The class tag.
     * @param msg  The message.
     * @param tr A Throwable
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (delegate != null) {
            delegate.verbose(tag, msg, tr);
        }
    }

    public static void verbose(String tag, Object... args) {
        if (delegate != null) {
            delegate.verbose(tag, args);
        }
    }

    public static void setDebug(boolean isOverride) {
        SettingsGlobalHelper.setOverride(isOverride);
    }

    public static boolean isLoggable(Context context) {
        return SettingsGlobalHelper.isEnabled(context);
    }

    public static void flush() {
        if (delegate != null) {
            delegate.close();
        }
    }

    /**
     * Debug print.
     *
     * @param tag The tag.
     * @param msg The message.
     */
    public static void debug(String tag, Object msg) {
        if (delegate != null) {
            delegate.debug(tag, msg);
        }
    }

    /**
     * Debug print.
     *
     * @param tag The class tag.
     * @param msg The message.
     */
    public static void debug(String tag, String msg) {
        if (delegate != null) {
            delegate.debug(tag, msg);
        }
    }

    /**
     * Debug print.
     *
     * @param tag The class tag.
     * @param msg The message.
     * @param tr  A Throwable
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (delegate != null) {
            delegate.debug(tag, msg, tr);
        }
    }

    public static void debug(String tag, Object... args) {
        if (delegate != null) {
            delegate.debug(tag, args);
        }
    }

    public static synchronized boolean isDebugEnabled(Context context) {
        return ContextUtil.isDebugEnabled(context);
    }

    /**
     * Info print.
     *
     * @param tag The class tag.
     * @param msg The message.
     */
    public static void info(String tag, String msg) {
        if (delegate != null) {
            delegate.info(tag, msg);
        }
    }

    /**
     * Info print.
     *
     * @param tag       The class tag.
     * @param msg       The message.
     * @param tr A Throwable
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (delegate != null) {
            delegate.info(tag, msg, tr);
        }
    }

    public static void info(String tag, Object... args) {
        if (delegate != null) {
            delegate.info(tag, args);
        }
    }

    /**
     * Error print.
     *
     * @param tag The class tag.
     * @param msg The message.
     */
    public static void error(String tag, String msg) {
        if (delegate != null) {
            delegate.error(tag, msg);
        }
    }


    /**
     * Error print.
     *
     * @param tag       The class tag.
     * @param msg       The message.
     * @param tr A Throwable
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (delegate != null) {
            delegate.error(tag, msg, tr);
        }
    }

    public static void warn(String tag, Throwable tr) {
        verbose(tag, "", tr);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        verbose(tag, msg, tr);
    }
}
