// Stand-in for the Noah SDK's reward ADN interface that RewardAdapter drives.
package com.elravo.sdk.business.adn;

public interface RewardAdnAd {
    void show();

    void destroy();
}
