package app.device2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Engine handler: The Wi-Fi interface's hardware address as the system reports it. */
final class WifiDeviceIdReader extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        WifiManager manager = (WifiManager) ContextHolder.getInstance().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }
}
