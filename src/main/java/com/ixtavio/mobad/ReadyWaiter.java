/*
 * Polls a Lockable until isReady returns true or a retry budget runs out, sleeping a fixed number
 * of milliseconds between polls, and logs the outcome.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.sync.state.Lockable;

/**
 * 等待目标对象状态指示已经准备好(调用其{@link Lockable#isReady()}方法返回<code>true</code>)
 */
public class ReadyWaiter {

    /**
     * 等待目标对象已准备好
     *
     * @param objectToWaitFor            目标对象
     * @param maximumRetryCount          最大重试次数
     * @param millisSleepSinceLastRetry  每次重试之间睡眠的毫秒数
     * @return 等待结果
     */
    public static boolean waitUntilReady(Lockable objectToWaitFor, int maximumRetryCount, final int millisSleepSinceLastRetry) {
        // A null target counts as ready at once.
        if (objectToWaitFor == null) {
            return true;
        }

        int retryCount = 0;
        for (retryCount = 0; retryCount < maximumRetryCount; retryCount++) {
            if (objectToWaitFor.isReady()) {
                break;
            }
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + retryCount);
            try {
                // An interrupt only cuts the current sleep short; it is logged and polling goes on
                // with the next try.
                Thread.sleep(millisSleepSinceLastRetry);
            } catch (InterruptedException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }

        // Breaking early leaves retryCount below the maximum, so the result is true. For example,
        // with a maximum of 3 and readiness on the second check, retryCount is 1. A maximum of 0
        // or less gives false without any poll, and readiness reached after the last sleep is
        // never seen.
        boolean result = (retryCount < maximumRetryCount);
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + maximumRetryCount + StringLookup.lookup("", "") + millisSleepSinceLastRetry + StringLookup.lookup("", "") + result);
        return result;
    }
}
