package app.device2;

import android.content.Context;

/** Engine handler: The app's version code. */
final class VersionCodeProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
