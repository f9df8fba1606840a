// Stand-in for the Noah SDK's host hook for the browser's report params (vendor SDK not served).
package com.elravo.api;

public interface IUCParamsFetcher {
    String getUCParams(String creativeId, String scene, boolean needVipOriKey);
}
