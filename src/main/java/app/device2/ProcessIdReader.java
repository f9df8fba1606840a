package app.device2;

import android.os.Process;

/** Engine handler: The app process's id. */
final class ProcessIdReader extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return Process.myPid();
    }
}
