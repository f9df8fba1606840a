// Stand-in for the plugin host's settings: no download folder is set, so the default is used.
package com.bytedance.pangle;

import java.io.File;

public final class GlobalParam {
    private static final GlobalParam INSTANCE = new GlobalParam();
    private volatile File downloadDir;

    private GlobalParam() {
    }

    public static GlobalParam getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
