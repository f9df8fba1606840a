package app.device2;

import android.content.Context;
import android.content.Intent;

/** Engine handler: Starts the app's service of the given class name. */
final class ServiceStarter extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        context.startService(new Intent().setClassName(context, name));
        return null;
    }
}
