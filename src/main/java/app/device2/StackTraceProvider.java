package app.device2;

import android.util.Log;

/** Engine handler: The calling thread's stack as text. */
final class StackTraceProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return Log.getStackTraceString(new Throwable());
    }
}
