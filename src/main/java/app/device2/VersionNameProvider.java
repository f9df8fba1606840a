package app.device2;

import android.content.Context;

/** Engine handler: The app's version name. */
final class VersionNameProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
