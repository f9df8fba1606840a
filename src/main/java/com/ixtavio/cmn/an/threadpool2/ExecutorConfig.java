/*
 * Immutable set of six executor references (common, IO, network, single, serial and scheduled)
 * assembled through Builder. Each setter stores what it is given, including null. build() replaces
 * every null slot with the matching ThreadPools executor and then copies the builder into the
 * final fields. A config obtained from build() therefore holds the ThreadPools executor for any
 * slot that was not set.
 */
package com.ixtavio.cmn.an.threadpool2;

import app.strings.StringLookup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * <p>各类线程池的配置，未设置的线程池使用默认实现</p>
 */
public final class ExecutorConfig {


    public final ExecutorService commonExecutor;

    public final ExecutorService ioExecutor;

    public final ExecutorService netExecutor;

    public final ExecutorService singleExecutor;

    public final ExecutorService serialExecutor;

    public final ScheduledExecutorService scheduledExecutor;

    /**
     * Copies the builder's fields as they are. Only build() fills defaults first, so passing a
     * builder to this public constructor directly can leave fields null.
     */
    public ExecutorConfig(Builder builder) {
        commonExecutor = builder.commonExecutor;
        ioExecutor = builder.ioExecutor;
        netExecutor = builder.netExecutor;
        singleExecutor = builder.singleExecutor;
        serialExecutor = builder.serialExecutor;
        scheduledExecutor = builder.scheduledExecutor;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder((StringLookup.lookup("", "")));
        sb.append(commonExecutor);
        sb.append(StringLookup.lookup("", "")).append(ioExecutor);
        sb.append(StringLookup.lookup("", "")).append(netExecutor);
        sb.append(StringLookup.lookup("", "")).append(singleExecutor);
        sb.append(StringLookup.lookup("", "")).append(serialExecutor);
        sb.append(StringLookup.lookup("", "")).append(scheduledExecutor);

        return sb.toString();
    }


    public static class Builder {

        private ExecutorService commonExecutor;

        private ExecutorService ioExecutor;

        private ExecutorService netExecutor;

        private ExecutorService singleExecutor;

        private ExecutorService serialExecutor;

        private ScheduledExecutorService scheduledExecutor;

        /**
         * Called only from build(); slots that were set explicitly are left untouched.
         */
        private void fillDefaults() {
            if (commonExecutor == null) {
                commonExecutor = ThreadPools.getCommonExecutor();
            }
            if (ioExecutor == null) {
                ioExecutor = ThreadPools.getIoExecutor();
            }
            if (netExecutor == null) {
                netExecutor = ThreadPools.getNetExecutor();
            }
            if (singleExecutor == null) {
                singleExecutor = ThreadPools.getSingleExecutor();
            }
            if (serialExecutor == null) {
                serialExecutor = ThreadPools.getSerialExecutor();
            }
            if (scheduledExecutor == null) {
                scheduledExecutor = ThreadPools.getScheduledExecutor();
            }
        }

        public Builder() {
        }

        /**
         * Passing null is allowed; build() later fills that slot with the ThreadPools common
         * executor, and the other setters behave the same way.
         */
        public Builder setCommonExecutor(ExecutorService executor) {
            this.commonExecutor = executor;
            return this;
        }

        public Builder setIoExecutor(ExecutorService executor) {
            this.ioExecutor = executor;
            return this;
        }

        public Builder setNetExecutor(ExecutorService executor) {
            this.netExecutor = executor;
            return this;
        }

        public Builder setSingleExecutor(ExecutorService executor) {
            this.singleExecutor = executor;
            return this;
        }

        public Builder setSerialExecutor(ExecutorService executor) {
            this.serialExecutor = executor;
            return this;
        }

        public Builder setScheduledExecutor(ScheduledExecutorService scheduledExecutor) {
            this.scheduledExecutor = scheduledExecutor;
            return this;
        }

        /**
         * Each call fills defaults into this builder and returns a new config, so calls to the
         * same builder after the first return configs with identical values.
         */
        public ExecutorConfig build() {
            fillDefaults();
            return new ExecutorConfig(this);
        }
    }
}
