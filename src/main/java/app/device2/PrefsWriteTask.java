/*
 * Stores the object argument as a string in SharedPreferences. The string argument is split by a
 * looked-up separator into a preferences file name and a key, and the edit is committed
 * synchronously.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;

final class PrefsWriteTask extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        String value = (String) obj;
        // Requires a non-null context and a string that splits into at least two parts. Otherwise
        // an exception propagates out of handle.
        String[] arr = str.split((String) ReflectBridge.call(16777217, 0, 0, StringLookup.lookup("", ""), new byte[]{30, 43}));

        SharedPreferences.Editor editor = context.getSharedPreferences(arr[0], 0).edit();
        editor.putString(arr[1], value);
        editor.commit();
        return null;
    }
}
