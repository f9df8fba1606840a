/*
 * Returns a string from the SharedPreferences file named by opType, using args as the key. A
 * missing key returns null, and mode 0 opens the file privately to the app.
 */
package app.device2;

import android.content.Context;

final class PrefsReader extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int actionId, long handlerId, String opType, Object args) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        // A non-String args throws ClassCastException, and a null args becomes a null key.
        String key = (String)args;
        return context.getSharedPreferences(opType, 0).getString(key, null);
    }
}
