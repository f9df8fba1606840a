/*
 * A Runnable that uses an error code, an offline flag and whether the app id changed for the URL
 * to choose between resending the request through AuthManager and passing a null result to
 * handleResult. All inputs are captured once at construction.
 */
package app.auth;

import java.util.Hashtable;

import app.auth.Strings.StringLookup;

class RetryTask implements Runnable {
    final AuthManager owner;
    final int errorCode;
    final boolean offline;
    final String url;
    final String body;
    final Hashtable params;

    RetryTask(AuthManager owner, int errorCode, boolean offline, String url, String body, Hashtable params) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.offline = offline;
        this.url = url;
        this.body = body;
        this.params = params;
    }

    @Override
    public void run() {
        DebugLog.debug(StringLookup.lookup("", "")+errorCode+StringLookup.lookup("", "")+offline+StringLookup.lookup("", "")+owner.isAppIdChanged(url));
        // Codes 601 and -1, offline mode or a changed app id all lead to a resend.
        if(errorCode == 601 || offline || errorCode == -1 || owner.isAppIdChanged(url)) {
            DebugLog.debug(StringLookup.lookup("", ""));
            // AuthManager.requestArgs is used when set; otherwise the signature hashes are
            // computed from AuthManager.context.
            String[] keys = (null != AuthManager.requestArgs)? AuthManager.requestArgs:SignatureUtils.getSignatureHashesWithPackage(AuthManager.context);
            // More than one key resends with the keys; null, zero or one key falls back to
            // sendRequestWithCallback.
            if (null != keys && keys.length > 1) {
                DebugLog.debug(StringLookup.lookup("", "") + keys.length);
                DebugLog.debug(StringLookup.lookup("", ""));
                owner.sendRequest(offline, body, params, keys,url);
            } else {
                owner.sendRequestWithCallback(offline, body, params,url);
            }
        } else {
            // Code 602 waits for the worker thread's ready signal before reporting null, while
            // other codes report null at once.
            if(602 == errorCode) {
                DebugLog.debug(StringLookup.lookup("", ""));
                if(null != AuthManager.workerThread) {
                    AuthManager.workerThread.awaitReady();
                }
            } else {
                DebugLog.debug(StringLookup.lookup("", ""));
            }
            owner.handleResult(null, url);
        }
    }
}//class RetryTask
