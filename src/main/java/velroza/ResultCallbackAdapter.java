/*
 * Forwards each log record's tag and throwable to an ErrorListener.
 */
package velroza;

import app.adsdk.ErrorListener;

public class ResultCallbackAdapter implements Log2.LogListener {
    public final ErrorListener errorListener;

    public ResultCallbackAdapter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onLog(Log2.LogRecord log) {
        ErrorListener errorListener = this.errorListener;
        // With a null listener, records are dropped silently.
        if (errorListener != null) {
            errorListener.onError(log.getTag(), log.getThrowable());
        }
    }
}
