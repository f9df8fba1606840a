package app.device2;

import android.os.Debug;

/** Engine handler: Whether a debugger is attached to the app. */
final class SecurityFactorHandler extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return Debug.isDebuggerConnected();
    }
}
