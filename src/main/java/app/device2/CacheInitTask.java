package app.device2;

import java.io.File;

/** Engine handler: The app's cache directory, created when missing. */
final class CacheInitTask extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        File dir = ContextHolder.getInstance().getContext().getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
