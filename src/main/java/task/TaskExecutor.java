package task;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

import ads.monitor.DalvoFenConfig;
import ads.monitor.DalvoFenManager;
import obrevia.DalvoFenReporter;
import util.log.LogUtils;

/** The exposure monitor's worker thread, and the way its own events reach the app's log source. */
public final class TaskExecutor {
    private static Handler handler;

    private TaskExecutor() {
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("exposure-monitor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    /** Logs the event and hands it, under the configured event id, to the config's log source. */
    public static void execute(String eventName, Map<String, Object> params, boolean realTime) {
        LogUtils.logMap(eventName, params);
        DalvoFenConfig config = DalvoFenManager.SingletonHolder.instance.getConfig();
        if (config != null) {
            config.getLogger().onEvent(eventName, DalvoFenReporter.eventId, null, null, null, params);
        }
    }
}
