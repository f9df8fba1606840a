package app.device2;

import android.os.Environment;

/** Engine handler: The external storage's state. */
final class ExternalInfoProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return Environment.getExternalStorageState();
    }
}
