// Stand-in for the Noah SDK's view ADN interface (BannerAdn implements it; ViewAdAdapter drives it).
package com.elravo.sdk.business.adn;

import android.view.View;

public interface AdnLifecycle {
    View getAdView();

    void onAdReset();

    View getView();

    View getMediaView();

    void destroy();
}
