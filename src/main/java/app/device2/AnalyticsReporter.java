package app.device2;

import android.content.Context;

/** An open engine session of one app: its settings, context and session handle; told when the session is ready. */
final class AnalyticsReporter implements SessionRegistry.SessionListener {
    final BaseInfo info;
    final Context context;
    final long sessionHandle;
    private volatile boolean ready;

    AnalyticsReporter(BaseInfo info, Context context, Long sessionHandle) {
        this.info = info;
        this.context = context;
        this.sessionHandle = sessionHandle;
    }

    @Override
    public void onSessionReady(String appId) {
        ready = appId != null && (appId.equals(info.appId) || appId.equals(info.token));
    }

    boolean isReady() {
        return ready;
    }
}
