/*
 * Trips for good on bad bridge results. A FatalBridgeError, or any code outside the three
 * retryable ones, trips at once. A retryable code instead starts a RetryTimer whose callback
 * counts one failure per run and trips on the third. Once tripped, the instance ignores further
 * results, and only replacing the instance clears that state.
 */
package com.ixtavio.mobad.fallback;

import app.strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.RetryTimer;
import com.ixtavio.process.bridge.bundle.BridgeError;
import com.ixtavio.process.bridge.bundle.FatalBridgeError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ErrorCircuitBreaker {
    private final AtomicInteger failureCount;
    private final AtomicBoolean tripped;
    private RetryTimer resetTimer;

    public ErrorCircuitBreaker() {
        failureCount = new AtomicInteger(0);
        tripped = new AtomicBoolean(false);
        resetTimer = new RetryTimer(new RetryTimer.Callback(){

            @Override
            public void run(RetryTimer.Handle handle) {
                recordFailure();
                handle.finish();
            }
        }, Integer.MAX_VALUE, 6000);
    }

    public void handleResult(BridgeError result) {
        // After tripping, further results neither restart the timer nor change state.
        if (tripped.get()) {
            return;
        }
        if (result instanceof FatalBridgeError) {
            tripped.compareAndSet(false, true);
            return;
        }
        // These codes are retried by the timer; any other code trips at once.
        switch (result.getCode()) {
            case 101007: 
            case 101008: 
            case 101005: {
                this.resetTimer.start();
                break;
            }
            default: {
                this.tripped.compareAndSet(false, true);
            }
        }
    }

    public boolean isTripped() {
        return tripped.get();
    }

    private boolean recordFailure() {
        if (tripped.get()) {
            return true;
        }
        // Example: the first two timer runs bring the count to 1 and 2; the third reaches 3 and
        // trips.
        int count = this.failureCount.incrementAndGet();
        if (count >= 3) {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
            // Returns true only for the call that actually flips the flag.
            return tripped.compareAndSet(false, true);
        }
        return false;
    }
}
