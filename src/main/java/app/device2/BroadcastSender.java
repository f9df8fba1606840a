/*
 * Sends a broadcast limited to this app's own package. The string argument is the action, and the
 * string array supplies the extras as alternating keys and values.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;

final class BroadcastSender extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        String[] strArr = (String[]) obj;
        // The extras are read in pairs, so an odd-length array is rejected and nothing is sent.
        // For example, {"a","1","b"} would leave "b" without a value.
        if (context != null && str != null && strArr != null && strArr.length % 2 == 0) {
            Intent intent = new Intent(str);
            intent.setPackage(context.getPackageName());
            for (int i2 = 0; i2 < strArr.length; i2 += 2) {
                intent.putExtra(strArr[i2], strArr[i2 + 1]);
            }
            context.sendBroadcast(intent);
        }
        return null;
    }
}
