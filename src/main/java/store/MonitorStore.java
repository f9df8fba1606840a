package store;

import android.os.Handler;
import android.os.Looper;

import com.tanx.exposer.UxhSlYxRhr_2;
import com.tanx.exposer.achieve.DalvoFenType;

import observer.StoreListener;

/** Hands the report outcomes to the app's {@link StoreListener} on the main thread. */
public class MonitorStore {
    public StoreListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    public static class SuccessTask implements Runnable {
        private final MonitorStore store;
        private final String requestId;
        private final DalvoFenType type;
        private final UxhSlYxRhr_2 info;

        public SuccessTask(MonitorStore store, String requestId, DalvoFenType type, UxhSlYxRhr_2 info) {
            this.store = store;
            this.requestId = requestId;
            this.type = type;
            this.info = info;
        }

        @Override
        public void run() {
            if (store.listener != null) {
                store.listener.onSuccess(requestId, type, info);
            }
        }
    }

    public static class FailureTask implements Runnable {
        private final MonitorStore store;
        private final int code;
        private final String message;
        private final String requestId;
        private final DalvoFenType type;
        private final UxhSlYxRhr_2 info;

        public FailureTask(MonitorStore store, int code, String message, String requestId, DalvoFenType type,
                UxhSlYxRhr_2 info) {
            this.store = store;
            this.code = code;
            this.message = message;
            this.requestId = requestId;
            this.type = type;
            this.info = info;
        }

        @Override
        public void run() {
            if (store.listener != null) {
                store.listener.onFailure(code, message, requestId, type, info);
            }
        }
    }

    public static class RetryScheduledTask implements Runnable {
        private final MonitorStore store;
        private final int code;
        private final String message;
        private final String requestId;
        private final DalvoFenType type;
        private final UxhSlYxRhr_2 info;

        public RetryScheduledTask(MonitorStore store, int code, String message, String requestId, DalvoFenType type,
                UxhSlYxRhr_2 info) {
            this.store = store;
            this.code = code;
            this.message = message;
            this.requestId = requestId;
            this.type = type;
            this.info = info;
        }

        @Override
        public void run() {
            if (store.listener != null) {
                store.listener.onRetryScheduled(code, message, requestId, type, info);
            }
        }
    }
}
