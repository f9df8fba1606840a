// Stand-in for the Qy ad SDK's package-change listener: it carries the status manager whose record store and
// listeners the receiver updates.
package com.norvabex.sspsdk.ad.cache;

final class PackageListenerImpl implements PackageChangeReceiver.PackageChangeListener {
    final AdStatusManager this$0;

    PackageListenerImpl(AdStatusManager manager) {
        this.this$0 = manager;
    }
}
