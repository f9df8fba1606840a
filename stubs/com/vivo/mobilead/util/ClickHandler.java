// Stand-in for the vivo ad SDK's click dispatch: the callback may take the click over; otherwise the ad's app or
// landing page is opened through the download click handler and the callback hears that it opened.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickEventBuilder;

public final class ClickHandler {
    private ClickHandler() {
    }

    public interface Callback {
        void onOpened(AdModel adModel);

        boolean onIntercept(AdModel adModel);
    }

    public static int handleClick(Context context, AdModel adModel, ClickEventBuilder builder) {
        return DownloadClickHandler.handleDownloadClick(context, adModel, builder);
    }

    /** The click's result as the download click handler gives it; 0 when the callback took it over. */
    public static int handleClickWithCallback(Context context, AdModel adModel, ClickEventBuilder builder,
                                              Callback callback) {
        if (callback != null && callback.onIntercept(adModel)) {
            return 0;
        }
        int result = handleClick(context, adModel, builder);
        if (callback != null) {
            callback.onOpened(adModel);
        }
        return result;
    }
}
