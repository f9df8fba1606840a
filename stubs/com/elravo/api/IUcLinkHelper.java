// Stand-in for the Noah SDK's host hook for the host browser's links (vendor SDK not served).
package com.elravo.api;

public interface IUcLinkHelper {
    boolean externalOpenUrl(String url);

    void startUCLink(String from, String ucLink);
}
