/*
 * Adds the manager's networkListener to the i6tOXpJ collection of the shared tanxc_do instance,
 * then passes it the current cqHX9OlNWe value. Both steps run while holding that instance's lock,
 * so code synchronized on it cannot run between them.
 */
package app.cache.retry;

import com.tanx.exposer.framework.connectivity.tanxc_do;

import app.strings.StringLookup;
import util.log.LogUtils;

public class RegisterTask implements Runnable {
    public final DalvoFenRetryManager queue;

    public RegisterTask(DalvoFenRetryManager queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        tanxc_do monitor = tanxc_do.cUR4ir_2.UxhSlYxRhr;
        tanxc_do.UxhSlYxRhr_2 listener = queue.networkListener;
        synchronized (monitor) {
            if (LogUtils.debugEnabled) {
                String str = StringLookup.lookup("", "") + listener;
                LogUtils.logDebug(StringLookup.lookup("", ""), str);
            }

            monitor.i6tOXpJ.add(listener);
            listener.UxhSlYxRhr(monitor.cqHX9OlNWe);
        }
    }
}
