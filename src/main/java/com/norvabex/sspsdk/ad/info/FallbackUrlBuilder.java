/*
 * UrlBuilder variant that falls back to the cached host URL instead of the log URL, adds only the
 * field key to the collected parameters, and signs with the timestamp-replacing signer. Unlike the
 * parent, it adds no click count or quota.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.norvabex.sspsdk.cache3.ConfigCache;
import com.norvabex.sspsdk.report.AdField;

import java.util.List;
import java.util.Map;

class FallbackUrlBuilder extends UrlBuilder {
    @Override
    public List<String> buildUrls(AdField field, AdInfo2 info) {
        Map<String, Object> params = buildParams(field, info);
        if (params == null || params.isEmpty()) {
            return null;
        }

        return buildUrlList(field, info, params);
    }

    @Override
    Map<String, Object> buildParams(AdField field, AdInfo2 info) {
        Map<String, Object> params = super.collectParams(field);
        // Null or empty collected parameters stop the build, so fields that are not configured
        // make buildUrls return null.
        if (params == null ||  params.isEmpty()) {
            return null;
        }

        String key = field.getKey();
        params.put(StringLookup.lookup("", ""), key);

        return params;
    }

    @Override
    String getBaseUrl() {
        String url = this.baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = ConfigCache.getHostUrl();
        }
        if (!url.contains(StringLookup.lookup("", ""))) {
            url += StringLookup.lookup("", "");
        }
        return url;
    }

    @Override
    String sign(String url) {
        return UrlSigner.replaceTimestampAndSign(url);
    }
}
