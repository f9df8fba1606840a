// Stand-in for the vivo HTTP DNS network watcher hook: a changed network refreshes the network details.
package com.vivo.httpdns.core;

import com.vivo.httpdns.net.NetworkStates;
import com.vivo.httpdns.network.AdLoadListener;

final class NetworkListener implements AdLoadListener {
    private final InitTask task;

    NetworkListener(InitTask task) {
        this.task = task;
    }

    @Override
    public void onNetworkChanged() {
        HttpDnsManager manager = task.manager;
        NetworkStates.updateNetworkDetail(manager.appContext, manager.options != null && manager.options.isSensitive());
    }
}
