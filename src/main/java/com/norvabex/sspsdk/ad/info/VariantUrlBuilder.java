/*
 * UrlBuilder variant that falls back to the cached config token for its base URL and finishes with
 * UrlSigner.signUrl. Like FallbackUrlBuilder it omits the click count and quota, but it keeps the
 * parent's full buildParams.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.norvabex.sspsdk.cache3.ConfigCache;
import com.norvabex.sspsdk.report.AdField;

import java.util.List;
import java.util.Map;

class VariantUrlBuilder extends UrlBuilder {

    @Override
    public List<String> buildUrls(AdField field, AdInfo2 info) {
        Map<String, Object> params = buildParams(field, info);
        if (params == null || params.isEmpty()) {
            return null;
        }
        return buildUrlList(field, info, params);
    }

    @Override
    String getBaseUrl() {
        String url = this.baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = ConfigCache.getConfigToken();
        }
        if (!url.contains(StringLookup.lookup("", ""))) {
            url += StringLookup.lookup("", "");
        }
        return url;
    }

    @Override
    String sign(String url) {
        return UrlSigner.signUrl(url);
    }
}
