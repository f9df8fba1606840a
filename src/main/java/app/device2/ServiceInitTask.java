package app.device2;

import android.content.Intent;

/** Engine handler: Whether a service answers the given action. */
final class ServiceInitTask extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        return ContextHolder.getInstance().getContext().getPackageManager().resolveService(new Intent(name), 0) != null;
    }
}
