/*
 * Fills and serialises the three IpInfo lists of an HttpDnsInfo: recommendList, backUpList and
 * otherList. Reading replaces each list with a new ArrayList and appends one IpInfo per array
 * element, and each IpInfo parses its own element. Writing puts all three lists into the
 * JSONObject with no empty check.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpDnsInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((HttpDnsInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((HttpDnsInfo) jsonModel, jSONObject);
    }

    private static void readFields(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A new list is assigned even when the array is absent, so after a read each list is
            // non-null and holds only the freshly parsed entries, never earlier contents.
            httpDnsInfo.recommendList = new ArrayList();
            int i = 0;
            JSONArray optJSONArray = jSONObject.optJSONArray(StringLookup.lookup("", ""));
            if (optJSONArray != null) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                    // optJSONObject returns null for an element that is not an object, but an
                    // IpInfo is still created and added, so the list length always equals the
                    // array length; for example, [{...}, 5] gives two entries.
                    ipInfo.parseJson(optJSONArray.optJSONObject(i2));
                    httpDnsInfo.recommendList.add(ipInfo);
                }
            }
            httpDnsInfo.backUpList = new ArrayList();
            JSONArray optJSONArray2 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
            if (optJSONArray2 != null) {
                for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                    HttpDnsInfo.IpInfo ipInfo2 = new HttpDnsInfo.IpInfo();
                    ipInfo2.parseJson(optJSONArray2.optJSONObject(i3));
                    httpDnsInfo.backUpList.add(ipInfo2);
                }
            }
            httpDnsInfo.otherList = new ArrayList();
            JSONArray optJSONArray3 = jSONObject.optJSONArray(StringLookup.lookup("", ""));
            if (optJSONArray3 != null) {
                // This is the same loop as the two above, using the counter i declared before the
                // first list.
                while (i < optJSONArray3.length()) {
                    HttpDnsInfo.IpInfo ipInfo3 = new HttpDnsInfo.IpInfo();
                    ipInfo3.parseJson(optJSONArray3.optJSONObject(i));
                    httpDnsInfo.otherList.add(ipInfo3);
                    i++;
                }
            }
        }
    }

    private static JSONObject writeFields(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The lists go to putValue with no null or empty check, unlike the scalar fields in the
        // other parsers, so what is written for them depends on putValue.
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpDnsInfo.recommendList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpDnsInfo.backUpList);
        JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), httpDnsInfo.otherList);
        return jSONObject;
    }
}
