/*
 * Runs tasks on the IO executor of a shared ExecutorConfig that is built on first use. The config
 * is created under double-checked locking on a private lock object and logged once; after that,
 * execute reads it without locking. Failures during submission are logged instead of thrown.
 */
package com.ixtavio.cmn.an.threadpool2;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.util.concurrent.ExecutorService;

/**
 * <p>多线程任务类</p>
 */
public final class TaskExecutor {

    /**
     * A zero-length array used only as the monitor for initialization.
     */
    private static final byte[] lock = new byte[0];

    private static ExecutorConfig config;


    /**
     * The outer null check skips locking once the config exists; the inner check stops two threads
     * that both saw null from building it twice.
     */
    private static void ensureInitialized() {

        if (null == config) {
            synchronized (lock) {
                if (null == config) {
                    // Every slot is set from ThreadPools explicitly; build() refills any slot that
                    // ThreadPools returned as null.
                    config = new ExecutorConfig.Builder().setCommonExecutor(ThreadPools.getCommonExecutor()).setIoExecutor(ThreadPools.getIoExecutor()).setNetExecutor(ThreadPools.getNetExecutor()).setSingleExecutor(ThreadPools.getSingleExecutor()).setSerialExecutor(ThreadPools.getSerialExecutor()).setScheduledExecutor(ThreadPools.getScheduledExecutor()).build();
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + config.toString());
                }
            }
        }

    }

    /**
     * Submits to the IO executor only. A rejected or null task raises an exception that is logged
     * here, so the task is dropped without the caller knowing. If the IO slot is null, nothing
     * runs.
     */
    public static void execute(Runnable task) {

        ensureInitialized();

        final ExecutorService service = config.ioExecutor;
        if (service != null) {
            try {
                service.execute(task);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }

}
