// Stand-in for the huichuan ADN's feed ad contract (vendor SDK not served): the video events a feed ad reports.
package com.elravo.adn.huichuan.view.feed;

public interface FeedAdApi {
    interface FeedVideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int what, int extra);
    }
}
