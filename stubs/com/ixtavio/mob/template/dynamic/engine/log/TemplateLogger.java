// Stand-in for the dynamic template engine's log setting: the host's sink that the engine's TemplateLog writes to.
package com.ixtavio.mob.template.dynamic.engine.log;

public final class TemplateLogger {
    private static volatile TemplateLogCallback callback;

    public static void setLogCallback(TemplateLogCallback logCallback) {
        callback = logCallback;
    }

    static TemplateLogCallback getLogCallback() {
        return callback;
    }
}
