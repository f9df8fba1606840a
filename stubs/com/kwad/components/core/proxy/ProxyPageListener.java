// Stand-in for the Kuaishou ad SDK's listener of proxy pages being opened and closed.
package com.kwad.components.core.proxy;

public abstract class ProxyPageListener {
    public void onAdded(Object page) {
    }

    public void onRemoved(Object page) {
    }

    public void onPageAdded(ProxyPage page) {
    }

    public void onPageRemoved(ProxyPage page) {
    }
}
