// Stand-in for the SDK class that StrategyUtils uses (called members only).
package com.ixtavio.cmn.envdev.api;

import android.content.Context;
public class EnvDevConfig {
    public static <R> R getSTConfigUrl(Context arg0) { return null;
    }
}
