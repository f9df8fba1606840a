// Stand-in for the MobAd SDK's internal contract of a view that displays an ad.
package com.ixtavio.mobad.ad.config;

import android.view.View;

public interface AdDisplayConfig {

    View getView();
}
