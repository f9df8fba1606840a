// Stand-in for the AliNN Python engine (a native engine, not rebuilt): no native part is present.
package com.taobao.android.alinnpython;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AliNNPython {

    private static volatile Context sContext;
    private static final List<AliNNPythonInitCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    private AliNNPython() {
    }

    public static void initialize(Context context) {
        sContext = context;
    }

    public static boolean isNewPythonEngine() {
        return false;
    }

    /** The native engine is not present here. */
    public static boolean nativeAvailable() {
        return false;
    }

    public static void nativeRedirectStdioToLogCat() {
    }

    public static void registerPythonInitCallback(AliNNPythonInitCallback callback) {
        if (callback != null) {
            CALLBACKS.add(callback);
        }
    }
}
