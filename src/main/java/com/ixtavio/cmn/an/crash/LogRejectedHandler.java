/*
 * Handles tasks rejected by a ThreadPoolExecutor by writing a warning to logcat, but only when
 * DebugConfig is enabled. The task itself is dropped silently, with no exception.
 */
package com.ixtavio.cmn.an.crash;

import strings.EventNames;

import android.util.Log;

import com.ixtavio.cmn.logging.DebugConfig;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 队列满打印log
 */
public class LogRejectedHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if(DebugConfig.isEnabled()) {
            Log.w(EventNames.lookup("", ""), EventNames.lookup("","") );
        }
    }
}
