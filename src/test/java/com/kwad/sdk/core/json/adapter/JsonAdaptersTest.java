package com.kwad.sdk.core.json.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.HttpDnsInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The adapters read and write the models that they name. The keys are hidden strings, which this build
 * does not decode, so every field of a model reads and writes the same key.
 */
public class JsonAdaptersTest {
    @Test
    public void nestedModelListsParseAndWriteThroughTheirOwnAdapters() throws Exception {
        JSONObject ip = new JSONObject().put("", "42");
        HttpDnsInfo info = new HttpDnsInfo();
        info.parseJson(new JSONObject().put("", new JSONArray().put(ip)));

        assertEquals(1, info.recommendList.size());
        HttpDnsInfo.IpInfo first = info.recommendList.get(0);
        assertEquals("42", first.ip);
        assertEquals(42, first.weight);

        JSONArray written = info.toJson().getJSONArray("");
        assertEquals(1, written.length());
        assertEquals(42, written.getJSONObject(0).getInt(""));
    }

    @Test
    public void jsonNullReadsAsEmptyTextAndEmptyValuesAreLeftOutWhenWriting() throws Exception {
        HttpDnsInfo.IpInfo ip = new HttpDnsInfo.IpInfo();
        ip.parseJson(new JSONObject().put("", JSONObject.NULL));
        assertEquals("", ip.ip);
        assertEquals(0, ip.weight);
        assertEquals(0, ip.toJson().length());

        ip.parseJson(null);
        assertEquals("", ip.ip);
    }

    @Test
    public void obfuscatedAdaptersReadAndWriteTheirModels() throws Exception {
        AdInfo.AdvertiserInfo advertiser = new AdInfo.AdvertiserInfo();
        advertiser.parseJson(new JSONObject().put("", "7"));
        assertEquals(7L, advertiser.userId);
        assertEquals("7", advertiser.userName);
        assertEquals(7, advertiser.fansCount);
        assertFalse(advertiser.followed);

        JSONObject written = advertiser.toJson();
        assertTrue(written.has(""));
    }
}
