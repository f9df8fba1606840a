package app.device2;

import android.content.Context;

/** Engine handler: Hands the engine the application context. */
final class ContextInitHandler extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        if (args instanceof Context) {
            ContextHolder.getInstance().setContext(((Context) args).getApplicationContext());
        }
        return null;
    }
}
