// Stand-in for the Noah SDK's image layout of a native ad (a ViewGroup that shows the ad's images).
package com.elravo.api;

public interface INativeAdImageLayout {
    void destroy();
}
