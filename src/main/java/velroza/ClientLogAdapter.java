package velroza;

import android.util.Log;

/** Writes the errors that a client logs to the system log, under the client's name. */
public class ClientLogAdapter implements Log2.LogListener {
    private final AppLogClient client;

    public ClientLogAdapter(AppLogClient client) {
        this.client = client;
    }

    @Override
    public void onLog(Log2.LogRecord log) {
        Log.w(String.valueOf(client), String.valueOf(log.getTag()), log.getThrowable());
    }
}
