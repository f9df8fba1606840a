// Stand-in for the MobAd SDK's model helper (called members only).
package com.ixtavio.mobad.model.utils;

import android.content.Context;

import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.KeyValue;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.track.WebPreloader;

import java.util.ArrayList;
import java.util.List;

public final class AdUtils {

    private AdUtils() {
    }

    /** The data's items have all expired. */
    public static boolean isHalted(Context context, AdData data) {
        if (data == null || data.getItems().isEmpty()) {
            return false;
        }
        for (AdItemData item : data.getItems()) {
            if (item != null && item.isAvailable()) {
                return false;
            }
        }
        return true;
    }

    /** Preloads the web pages of an interactive ad material (its interactive files' addresses). */
    public static void preloadItem(Context context, AdInfo2 item) {
        if (item == null || item.interactiveFiles == null || item.interactiveFiles.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (KeyValue file : item.interactiveFiles) {
            if (file != null && file.key != null) {
                urls.add(file.key);
            }
        }
        WebPreloader.preloadUrls(context, urls);
    }
}
