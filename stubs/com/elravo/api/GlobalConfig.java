// Stand-in for the Noah ad SDK's global switches (vendor SDK not served).
package com.elravo.api;

public class GlobalConfig {

    private final boolean debug;

    private GlobalConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
