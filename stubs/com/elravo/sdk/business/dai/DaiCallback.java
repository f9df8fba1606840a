// Stand-in for the Noah SDK's DAI update listener (vendor SDK not served).
package com.elravo.sdk.business.dai;

public interface DaiCallback {
    void onUpdate();
}
