// Stand-in for the Noah SDK's ad interaction listener that the host sets on an ad.
package com.elravo.api;

public interface IAdInteractionListener {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onDownloadStatusChanged(int downloadStatus);

    void onAdEvent(int type, Object extras);
}
