// Stand-in for the Kuaishou ad SDK's proxy-page registry: tells its listeners of pages opened and closed.
package com.kwad.components.core.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProxyPageManager {
    private static final ProxyPageManager INSTANCE = new ProxyPageManager();
    private final List<ProxyPageListener> listeners = new CopyOnWriteArrayList<>();

    public static ProxyPageManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ProxyPageListener listener) {
        listeners.add(listener);
    }

    public void onPageAdded(ProxyPage page) {
        for (ProxyPageListener listener : listeners) {
            listener.onAdded(page);
        }
    }

    public void onPageRemoved(ProxyPage page) {
        for (ProxyPageListener listener : listeners) {
            listener.onRemoved(page);
        }
    }
}
