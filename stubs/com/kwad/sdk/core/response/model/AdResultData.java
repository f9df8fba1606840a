// Stand-in for the Kuaishou ad SDK's load result: the ad templates that a request brought back.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdResultData extends com.kwad.sdk.core.JsonModel {
    public String testErrorMsg;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;
    private List<AdTemplate> adTemplateList = new ArrayList<>();

    public void setAdTemplateList(List<AdTemplate> list) {
        adTemplateList = list == null ? new ArrayList<>() : list;
    }

    public List<AdTemplate> getProceedTemplateList() {
        return adTemplateList;
    }

    public static AdVideoPreCacheConfig obtainVideoPreCacheConfig(AdResultData data, AdVideoPreCacheConfig defaultConfig) {
        return data != null && data.adVideoPreCacheConfig != null ? data.adVideoPreCacheConfig : defaultConfig;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "adTemplateList", adTemplateList);
        return json;
    }
}
