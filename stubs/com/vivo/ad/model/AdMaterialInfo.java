// Stand-in for the vivo ad SDK's material with its pictures: the material's title and the urls of its images.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterialInfo extends AdMaterial {
    private final JSONObject json;

    public AdMaterialInfo(JSONObject json) {
        super(json);
        this.json = json == null ? new JSONObject() : json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("imageUrls");
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
        return urls;
    }
}
