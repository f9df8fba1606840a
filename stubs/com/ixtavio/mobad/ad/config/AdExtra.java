// Stand-in for the MobAd SDK's internal extra view that goes with an ad config.
package com.ixtavio.mobad.ad.config;

import android.view.View;

public interface AdExtra {

    View getView();
}
