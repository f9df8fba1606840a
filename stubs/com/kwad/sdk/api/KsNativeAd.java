// Stand-in for the Kuaishou ad SDK's native ad: the host lays it out; this build's ads carry no material.
package com.kwad.sdk.api;

public interface KsNativeAd {
}
