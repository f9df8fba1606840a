// Stand-in for the Noah SDK's generated build constants: no ADN entries are built in.
package com.elravo.sdk;

public final class BuildConfig {
    public static final String[] CONFIG_ENTRIES = new String[0];

    private BuildConfig() {
    }
}
