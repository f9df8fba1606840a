// Stand-in for the device-id SDK's permission check for old targets (vendor SDK not served): the process's own grant.
package com.elravo.external.utdid.ta.audid.permission;

import android.content.Context;
import android.os.Process;

public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
