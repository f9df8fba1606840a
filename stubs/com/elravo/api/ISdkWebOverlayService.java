// Stand-in for the Noah SDK's web overlay service of an ad (WebOverlayService implements it).
package com.elravo.api;

import android.content.Context;
import android.view.View;

public interface ISdkWebOverlayService {
    View getOverlay(Context context);

    void changeTheme(boolean isNightMode);
}
