/*
 * Immutable pair of an enabled flag and a timeout, filled through Builder and printed by toString.
 */
package com.ixtavio.mobad.core;

import strings.StringDecoder;

public class FlagConfig {

    public final boolean enabled;

    public final long timeout;

    public static class Builder {
        /**
         * A builder with nothing set yields a config that is disabled with timeout -1.
         */
        private boolean enabled = false;
        private long timeout = -1;

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FlagConfig build() {
            return new FlagConfig(this);
        }
    }

    public FlagConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.timeout = builder.timeout;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + enabled + StringDecoder.decode("", "") + timeout + "";
    }
}
