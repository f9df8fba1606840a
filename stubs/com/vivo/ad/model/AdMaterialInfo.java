// Stand-in for the vivo ad SDK's material images: the urls of the ad's pictures.
package com.vivo.ad.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class AdMaterialInfo {
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterialInfo(JSONArray urls) {
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
