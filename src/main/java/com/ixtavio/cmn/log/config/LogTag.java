/*
 * Immutable pair of a tag string and an enabled flag, created through its Builder. enabled
 * defaults to true, and tag stays null unless setTag is called.
 */
package com.ixtavio.cmn.log.config;

import app.strings.StringLookup;

public class LogTag {
    public static class Builder {
        private String tag;
        private boolean enabled = true;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call returns a new instance that copies the builder's current values.
         */
        public LogTag build() {
            return new LogTag(this);
        }
    }

    public final String tag;
    public final boolean enabled;

    private LogTag(Builder builder) {
        this.tag = builder.tag;
        this.enabled = builder.enabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.lookup("", "")).append(tag).append(StringLookup.lookup("", "")).append(enabled).append("");
        return sb.toString();
    }
}
