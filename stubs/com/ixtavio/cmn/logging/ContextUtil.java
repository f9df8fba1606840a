// Stand-in for the SDK class that LogInfoUtil uses (called members only).
package com.ixtavio.cmn.logging;

import android.content.Context;
public class ContextUtil {
    public static void init(Context arg0, boolean arg1) {
    }
    public static <R> R isDebugEnabled(Context arg0) { return null;
    }
    public static void prepare(Context arg0) {
    }
}
