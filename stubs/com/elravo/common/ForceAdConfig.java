// Stand-in for the Noah SDK's forced-ad config bean (parsed from the server's answer) and its listener.
package com.elravo.common;

public class ForceAdConfig {
    /** The server's answer the config was parsed from. */
    public String sourceData;

    public interface ConfigListener {
        void onLoaded(ForceAdConfig config);

        void onError(int code, String message);
    }
}
