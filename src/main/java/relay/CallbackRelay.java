/*
 * Logs monitoring events, then forwards each one to an optional downstream MonitorListener. A
 * shared instance is exposed through a holder class.
 */
package relay;

import app.strings.StringDecoder;

import monitor.MonitorListener;
import util.log.LogUtils;

public class CallbackRelay implements MonitorListener {

    /**
     * The downstream listener; while it is null, events are only logged.
     */
    public MonitorListener next;

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialised, because the JVM initialises a nested
         * class only on first use.
         */
        public static CallbackRelay instance = new CallbackRelay();
    }

    @Override
    public void onEvent(String event, String category, String value) {
        // Adds a decoded tag to the log; the detailed variant below logs its arguments without
        // one.
        LogUtils.logMessages(StringDecoder.decode("", ""), event, category, value);
        if (next != null) {
            next.onEvent(event, category, value);
        }
    }

    @Override
    public void onEventDetail(String event, String category, String label, String value, String extra) {
        LogUtils.logMessages(event, category, label, value, extra);
        if (next != null) {
            next.onEventDetail(event, category, label, value, extra);
        }
    }

}
