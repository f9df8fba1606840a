// Stand-in for the vivo HTTP DNS network-change listener.
package com.vivo.httpdns.network;

public interface AdLoadListener {
    void onNetworkChanged();
}
