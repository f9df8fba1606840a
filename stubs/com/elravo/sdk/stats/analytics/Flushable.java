// Stand-in for the Noah SDK's upload trigger (vendor SDK not served).
package com.elravo.sdk.stats.analytics;

public interface Flushable {
    void triggerUpload();
}
