// Stand-in for the Kuaishou ad SDK's proxy page (a page that the SDK opens in the host).
package com.kwad.components.core.proxy;

public interface ProxyPage {
}
