/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the one it
 * replaces. On a crash it walks the exception and its cause chain and, at the first stack frame
 * whose class name starts with a registered prefix, passes that throwable to the CacheManager's
 * reportError; it then hands the exception to the previous handler. The prefix list is static, so
 * every instance reads and extends the same list.
 */
package com.ixtavio.mobad.crash;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.cache.AdConfig2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 崩溃上报接入器。
 *
 * <p>包裹默认的未捕获异常处理器，当异常堆栈命中预设的类名前缀时，
 * 将异常交给上下文的上报通道，随后仍然把异常交给原始处理器。</p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 上下文，用于获取上报能力 */
    private AdConfig2 adContext;

    /** 默认的未捕获异常处理器，崩溃上报完成后仍委托给它兜底 */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** 标记处理器是否已经接入，防止重复安装 */
    private AtomicBoolean installed = new AtomicBoolean(false);

    /** 用来匹配堆栈类名的前缀集合，每次构造都会追加一组 */
    private static final ArrayList<String> ignorePrefixes = new ArrayList<>();

    /**
     * 构造器，注入上下文并登记类名前缀。
     *
     * @param adContext 上下文，用于获取上报器
     */
    public CrashHandler(AdConfig2 adContext) {
        this.adContext = adContext;
        // Each prefix is resolved through StringLookup once, here, so matching later compares
        // plain strings.
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
        ignorePrefixes.add(StringLookup.lookup("", ""));
    }

    /**
     * 检查异常堆栈中是否有类名命中预设前缀，若命中则上报异常。
     *
     * @param throwable 待检查的异常对象
     */
    private void reportSdkCrash(Throwable throwable) {
        while (throwable != null) {
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            // The outer throwable's frames are checked before its causes; an empty or null class
            // name is skipped.
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                for (String prefix : ignorePrefixes) {
                    if (className.startsWith(prefix)) {
                        // The throwable reported is the one whose frame matched, which may be a
                        // cause rather than the exception that reached the handler, and at most
                        // one is reported per crash.
                        adContext.getCacheManager().reportError(throwable);
                        return;
                    }
                }
            }
            // 继续检查异常的 cause 链
            throwable = throwable.getCause();
        }
    }

    /** 将当前处理器安装为默认的未捕获异常处理器 */
    public void install() {
        try {
            // compareAndSet lets only the first install on an instance record the previous
            // handler, so a repeat call cannot store this handler as its own fallback.
            if (installed.compareAndSet(false, true)) {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        } catch (Throwable throwable) {
            // A failure here, such as a SecurityException from the setter, is only logged.
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), throwable);
        }
    }

    /**
     * 未捕获异常回调，完成上报后仍委托给原始处理器。
     *
     * @param t 发生异常的线程
     * @param e 未捕获的异常对象
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 先恢复默认处理器
        if (null != defaultHandler) {
            // From here on, later uncaught exceptions on threads without their own handler go to
            // the previous handler; with no previous handler this one stays installed.
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        try {
            // Reporting failures are caught so the previous handler is still called.
            reportSdkCrash(e);
        } catch (Throwable throwable) {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), throwable);
        }
        // 把异常交还给原始处理器
        if (null != defaultHandler) {
            // With no previous handler, nothing more happens after reporting.
            defaultHandler.uncaughtException(t, e);
        }
    }
}
