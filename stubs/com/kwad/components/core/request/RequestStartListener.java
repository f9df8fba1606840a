// Stand-in for the Kuaishou ad SDK's request-start callback.
package com.kwad.components.core.request;

public interface RequestStartListener {
    void onRequestStart();
}
