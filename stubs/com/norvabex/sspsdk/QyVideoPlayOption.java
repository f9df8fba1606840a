// Stand-in for the Qy ad SDK's video autoplay option.
package com.norvabex.sspsdk;

public enum QyVideoPlayOption {
    ALWAYS, WIFI, MANUAL
}
