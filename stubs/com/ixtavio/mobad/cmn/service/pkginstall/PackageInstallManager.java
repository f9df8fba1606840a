// Stand-in for the MobAd SDK's package install manager (called members only): watching for installs starts with
// init and ends with stop (the monitor does the watching).
package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.Context;

public final class PackageInstallManager {
    private static final PackageInstallManager INSTANCE = new PackageInstallManager();

    private PackageInstallManager() {
    }

    public static PackageInstallManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        PackageInstallMonitor.getInstance(context).start();
    }

    public void stop(Context context) {
        PackageInstallMonitor.getInstance(context).stop();
    }
}
