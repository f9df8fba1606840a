// Stand-in for the vivo ad SDK's build facts: the version code its reports carry (this stand-in's own).
package com.vivo.mobilead.config.sdk;

public final class SdkInfo {
    public static final int VERSION = 1;

    private SdkInfo() {
    }
}
