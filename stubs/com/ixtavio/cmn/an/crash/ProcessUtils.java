// Stand-in for the SDK class that LogConfig uses (called members only).
package com.ixtavio.cmn.an.crash;

import android.content.Context;
public class ProcessUtils {
    public static <R> R getProcessName(Context arg0) { return null;
    }
}
