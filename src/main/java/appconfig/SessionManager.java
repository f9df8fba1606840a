package appconfig;

import com.android.base.helper.AuthResponseCallback;

/** The sign-in session of the login screen: reset drops the listeners still waiting for a sign-in's answer. */
public final class SessionManager {
    private SessionManager() {
    }

    public static void reset() {
        AuthResponseCallback.getInstance().clear();
    }
}
