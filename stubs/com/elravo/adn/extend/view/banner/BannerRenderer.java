// Stand-in for the Noah SDK's banner view contract (vendor SDK not served).
package com.elravo.adn.extend.view.banner;

import android.view.View;

import com.elravo.adn.extend.strategy.AdBannerStrategy;

public interface BannerRenderer {
    void bind(AdBannerStrategy strategy, Object adData, String desc);

    void setOnClickListener(View.OnClickListener listener);
}
