package app.device2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import java.net.InetAddress;

/** Engine handler: The DNS servers of the active network, comma separated. */
final class DnsInfoProvider extends MaterialHelper.ActionBase {
    @Override
    protected Object handle(int action, long code, String name, Object args) throws Throwable {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties link = manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
        StringBuilder servers = new StringBuilder();
        if (link != null) {
            for (InetAddress address : link.getDnsServers()) {
                if (servers.length() > 0) {
                    servers.append(',');
                }
                servers.append(address.getHostAddress());
            }
        }
        return servers.toString();
    }
}
