package app.device2;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Engine handler: Whether a SIM card is ready. */
final class SimStateCheck extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        TelephonyManager manager = (TelephonyManager) ContextHolder.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
