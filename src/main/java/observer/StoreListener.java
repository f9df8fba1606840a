package observer;

import com.tanx.exposer.UxhSlYxRhr_2;
import com.tanx.exposer.achieve.DalvoFenType;

/** Told on the main thread when an exposure or click report went out, failed, or will be tried again. */
public interface StoreListener {
    void onSuccess(String requestId, DalvoFenType type, UxhSlYxRhr_2 info);

    void onFailure(int code, String message, String requestId, DalvoFenType type, UxhSlYxRhr_2 info);

    void onRetryScheduled(int code, String message, String requestId, DalvoFenType type, UxhSlYxRhr_2 info);
}
