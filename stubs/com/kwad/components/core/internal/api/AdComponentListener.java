// Stand-in for the Kuaishou ad SDK's listener of an ad component's attach and detach.
package com.kwad.components.core.internal.api;

public interface AdComponentListener {
    void onAdAttached(AdComponent adComponent);

    void onAdDetached(AdComponent adComponent);
}
