/*
 * Output target that receives a priority, a tag, an optional message and an optional throwable for
 * each log call.
 */
package logging;

public interface Printer {
    void log(int priority, String tag, String message, Throwable throwable);
}
