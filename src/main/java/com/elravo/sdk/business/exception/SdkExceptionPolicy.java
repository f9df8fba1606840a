/*
 * Exception policy that reports a throwable through NHLogger when any stack frame's class name
 * contains a looked-up marker string, and does nothing otherwise. It applies on every thread while
 * the outer settings enable exception handling.
 */
package com.elravo.sdk.business.exception;

import app.strings.StringLookup;

import com.elravo.logger.NHLogger;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.itrace.Configure;
import com.elravo.logger.util.RunLog;

public class SdkExceptionPolicy extends AbsExceptionHandlePolicy {

    @Override
    protected boolean handle(Thread thread, Throwable throwable) {
        // 如果异常堆栈中包含指定的类，则上报该异常，并且不处理
        StackTraceElement[] pByteArray = throwable.getStackTrace();
        if (pByteArray != null) {
            for (StackTraceElement omStackTraceElement : pByteArray) {
                // The break makes sure the throwable is sent at most once, even if several frames
                // match.
                if (omStackTraceElement.getClassName().contains(StringLookup.lookup("", ""))) {
                    NHLogger.sendException(throwable);
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public String policyName() {
        return StringLookup.lookup("", "");
    }

    @Override
    protected boolean shouldHandle(Thread thread, Throwable throwable) {
        // A null throwable is never handled, which also keeps handle from dereferencing it.
        return Configure.get().getOuterSettings().isExceptionHandlerEnabled() && throwable != null;
    }

    @Override
    protected boolean shouldThreadHandle(String threadName) {
        return true;
    }
}
