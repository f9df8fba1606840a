// Stand-in for the Kuaishou ad SDK's push-ad session: one ad waiting to be pushed once the host is free.
package com.kwad.components.ad.push;

import com.kwad.components.core.internal.api.AdComponent;

public final class PushSession {
    private AdComponent adComponent;
    private boolean started;
    private boolean pushed;

    public PushSession(AdComponent adComponent) {
        this.adComponent = adComponent;
    }

    public void start() {
        started = true;
    }

    public void push() {
        if (started && adComponent != null) {
            pushed = true;
        }
    }

    public void onAdRemoved(AdComponent removed) {
        if (removed == adComponent) {
            adComponent = null;
        }
    }
}
