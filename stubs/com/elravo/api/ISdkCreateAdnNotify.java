// Stand-in for the Noah SDK's host hook that loads an ADN's own SDK (the host hands in none).
package com.elravo.api;

public interface ISdkCreateAdnNotify {
    void notifyCreateAdn(int adnId, String adnName, ILoadAdnDependResult result);

    interface ILoadAdnDependResult {
        void loadDependComplete(boolean isError, boolean hasClass);
    }
}
