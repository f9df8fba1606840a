package app.device2;

import android.os.StatFs;

/** Engine handler: Total and free bytes of the app's data partition. */
final class StorageInfoProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        StatFs stat = new StatFs(ContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath());
        return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
    }
}
