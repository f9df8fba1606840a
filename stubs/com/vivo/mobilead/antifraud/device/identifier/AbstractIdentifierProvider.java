// Stand-in for the vivo anti-fraud SDK's id reader base: a reader overrides readId() or fetchId();
// readId(timeout) runs it off the caller's thread and gives up after the timeout.
package com.vivo.mobilead.antifraud.device.identifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AbstractIdentifierProvider {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public String fetchId() {
        return "";
    }

    public String readId() {
        return fetchId();
    }

    public String readId(long timeoutMillis) {
        Future<String> future = EXECUTOR.submit((java.util.concurrent.Callable<String>) this::readId);
        try {
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
