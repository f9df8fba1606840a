// Stand-in for the huichuan ADN's feed load callback (vendor SDK not served): FeedAdLoader's results.
package com.elravo.adn.huichuan.view.feed;

import java.util.List;

public interface FeedAdCallback {
    void onTemplateMatched(boolean matched);

    void onAdLoaded(List<FeedAdApi> ads);

    void onError(int code, String message);
}
