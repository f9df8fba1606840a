/*
 * Delivers auth results on the looper given at construction. Each message's data bundle carries a
 * task id, which selects a callback from AuthManager's static listener map; the message's what and
 * obj become the code and result string.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import strings.StringLookup;

/**
 * 鉴权结果处理Handler
 */
class AuthHandler extends Handler {

    /**
     * The AuthManager argument is not stored; only the looper reaches the superclass.
     */
    AuthHandler(AuthManager authManager, Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        DebugLog.debug(StringLookup.lookup("", ""));
        Bundle bundle = msg.getData();
        String taskId = bundle.getString(StringLookup.lookup("", ""));
        AuthCallback cb = (AuthCallback) AuthManager.listeners.get(taskId);
        DebugLog.debug(StringLookup.lookup("", "") + cb);

        // A task id with no registered listener drops the message silently; when one is found,
        // msg.obj must be non-null because toString is called on it.
        if (cb != null) {
            cb.onAuthResult(msg.what, msg.obj.toString());
        }
    }
}
