// Stand-in for the plugin host's folder names.
package com.bytedance.pangle;

public final class DeepLinkListener {
    public static final String rootDirSuffix = "pangle";
    public static final String dataDirSuffix = "pangle_data";
    public static final String downloadDirSuffix = "pangle_download";

    private DeepLinkListener() {
    }
}
