// Stand-in for the Qy ad SDK's click handler: sends a click through an installed app; Config is its setting
// (the app it opens, its link parts and the apps it serves).
package com.norvabex.sspsdk.click;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

interface ClickHandler {
    class Config {
        final List<String> urls = new ArrayList<>();
        final List<String> appIds = new ArrayList<>();
        String key;
        String baseUrl;
        String packageName;
        String appKey;
        String pattern;
        String host;
        String path;
        String kind;
    }

    boolean sendPixel(@NonNull Context context, @NonNull String targetUrl, @NonNull String apid);
}
