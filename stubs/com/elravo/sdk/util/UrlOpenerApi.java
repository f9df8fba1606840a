// Stand-in for the Noah SDK's url opener contract (vendor SDK not served).
package com.elravo.sdk.util;

public interface UrlOpenerApi {
    void openUrl(String url, String fallbackUrl);
}
