/*
 * Logger whose records carry no source. After dispatch through LogRegistry, each record goes to
 * every listener from LogRegistry.namedIterator rather than to one listener matched by name.
 */
package app.logging;

import java.util.Iterator;
import java.util.List;

import app.strings.StringLookup;

public final class ConsoleLogger extends AppLogger {

    @Override
    public void logNamed(String name) {
        debug(StringLookup.lookup("", ""));
    }

    @Override
    protected void log(int code, int level, List<String> breadcrumbs, Throwable error, String source, Object... args) {
        if(LogRegistry.isEmpty()){
            return ;
        }
        LogRecord record = LogRecord
                .newBuilder()
                .setLevel(code)
                .setCode(level)
                .setTag(Thread.currentThread().getName())
                .setThrowable(error)
                .setBreadcrumbs(withDefaultTags(breadcrumbs))
                .setMessage(format(source, args))
                .build();
        LogRegistry.dispatch(record);

        Iterator<LogListener> logListeners = LogRegistry.namedIterator();
        while(logListeners.hasNext()){
            logListeners.next().onLog(record);
        }

    }

}
