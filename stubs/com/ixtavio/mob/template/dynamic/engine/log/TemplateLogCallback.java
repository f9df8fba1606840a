// Stand-in for the dynamic template engine's log sink that the host hands in (TemplateLogger.setLogCallback).
package com.ixtavio.mob.template.dynamic.engine.log;

public interface TemplateLogCallback {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, Throwable tr);

    void error(String tag, String msg, Throwable tr);
}
