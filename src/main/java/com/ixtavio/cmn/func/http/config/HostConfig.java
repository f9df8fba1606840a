/*
 * Immutable host settings built by HostConfig.Builder: an enabled flag, a name and path, a secure
 * flag, a list of hosts and a Listener handler. The builder defaults enabled and secure to true
 * and leaves the other fields null, and build passes every value through unchanged.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

import java.util.List;

public class HostConfig {

    public final boolean enabled;

    public final String name;

    public final String path;

    public final boolean secure;

    public final List<String> hosts;

    public final Listener handler;

    private HostConfig(Builder builder) {
        enabled = builder.enabled;
        name = builder.name;
        path = builder.path;
        secure = builder.secure;
        // The hosts list is assigned by reference, so the config and its builder share the same
        // list object.
        hosts = builder.hosts;
        handler = builder.handler;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + enabled
                + StringLookup.lookup("", "") + name + ""
                + StringLookup.lookup("", "") + path + ""
                + StringLookup.lookup("", "") + secure
                + StringLookup.lookup("", "") + hosts
                + StringLookup.lookup("", "") + handler + "";
    }

    public static class Builder {
        private boolean enabled = true;
        private String name;
        private String path;
        private boolean secure = true;

        private List<String> hosts;
        private Listener handler;

        public HostConfig build() {
            return new HostConfig(this);
        }
    }

    public interface Listener {

    }
}
