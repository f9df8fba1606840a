/*
 * Callback that receives each LogRecord passed to LogRegistry.dispatch.
 */
package app.logging;

public interface LogListener {
    void onLog(LogRecord record) ;
}
