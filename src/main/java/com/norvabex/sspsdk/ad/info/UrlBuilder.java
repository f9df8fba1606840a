/*
 * Builds report URLs for one ad field from stored parameters. collectParams copies the base params
 * and lays the per-field extras over them; buildParams adds the key, app version, a fixed entry,
 * source and policy; buildUrls or buildPlainUrls then joins the result onto the base URL. Fields
 * whose key is not in paramKeys give null, so nothing is reported for them. Subclasses change the
 * base URL, the parameters and the final signing step by overriding getBaseUrl, buildParams and
 * sign.
 */
package com.norvabex.sspsdk.ad.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.norvabex.sspsdk.cache3.ConfigCache;
import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UrlBuilder implements UrlSource {
    /**
     * Field keys that may be reported; collectParams returns null for any other key.
     */
    protected final Set<String> paramKeys = new HashSet<>();
    protected Map<String, Object> params;
    /**
     * Per-field parameter maps keyed by field key; they replace base values that share a name.
     */
    protected Map<String, Map<String, Object>> extraParams;
    protected String baseUrl;

    String getBaseUrl() {
        String url = this.baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = ConfigCache.getLogUrl();
        }
        // The suffix is added only when missing, so a configured URL that already contains it is
        // not doubled.
        if (!url.contains(StringLookup.lookup("", ""))) {
            url += StringLookup.lookup("", "");
        }
        return url;
    }

    @Override
    public List<String> buildPlainUrls(AdField field, AdInfo2 info) {
        Map<String, Object> params = buildParams(field, info);
        if (params == null || params.isEmpty()) {
            return null;
        }
        // For non-interactive ads, the ad's own base URL is URL-encoded, a fixed suffix is added,
        // and the result is sent as one parameter.
        if (!info.isInteractive()) {
            String encode = CommonUtils.urlEncode(info.getBaseUrl()) + StringLookup.lookup("", "");
            params.put(StringLookup.lookup("", ""), encode);
        }
        List<String> list = new ArrayList<>(1);
        list.add(getBaseUrl() + CommonUtils.buildQueryString(params, false));
        return list;
    }

    /**
     * 构造参数
     */
    Map<String, Object> buildParams(AdField field, AdInfo2 info) {
        // collectParams returns a fresh copy on each call, so the puts below never change the
        // stored base params.
        Map<String, Object> params = collectParams(field);
        if (params == null) {
            return null;
        }
        String key = field.getKey();
        params.put(StringLookup.lookup("", ""), key);

        // put app version
        String version = DeviceInfo.getInstance().getAppVersionName();
        params.put(StringLookup.lookup("", ""), version);

		params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // source
        AdSlot2 slot = info.getSlotInfo();
        // Without a slot, the source parameter is left out.
        if (slot != null) {
            String source = slot.getSource();
            params.put(StringLookup.lookup("", ""), source);
        }
		// The policy parameter is always sent as 0.
		Integer ad_policy = 0;
		params.put(StringLookup.lookup("", ""), ad_policy);
        return params;
    }

    Map<String, Object> collectParams(AdField field) {
        if (paramKeys == null || params == null || !paramKeys.contains(field.getKey())) {
            return null;
        }

        // add base query.
        Map<String, Object> params = new HashMap<>(this.params);

        if (extraParams != null) {
            Map<String, Object> paramsNew = extraParams.get(field.getKey());
            if (paramsNew != null) {
                params.putAll(paramsNew);
            }
        }
        return params;
    }

    List<String> buildUrlList(AdField field, AdInfo2 info, Map<String, Object> params) {
        // Three steps run in order, each taking the previous output: buildSignedUrl on the joined
        // URL, then buildQueryParams, then the subclass's sign.
        String url = UrlSigner.buildSignedUrl(field, getBaseUrl() + CommonUtils.buildQueryString(params, false), info, info.getSlotInfo());
        url = UrlSigner.buildQueryParams(url, field, info);
        url = sign(url);
        List<String> list = new ArrayList<>(1);
        list.add(url);
        return list;
    }

    @Override
    public List<String> buildUrls(AdField field, AdInfo2 info) {
        Map<String, Object> params = buildParams(field, info);
        if (params == null || params.isEmpty()) {
            return null;
        }

        // Only click fields get the click count, and the quota is added only when it is positive,
        // so a quota of 0 leaves it out.
        if (AdField.CLICK.equals(field)) {
            Integer clicks = info.getClickCount();
            params.put(StringLookup.lookup("", ""), clicks);
            if (info.getQuota() > 0) {
				Integer quota = info.getQuota();
                params.put(StringLookup.lookup("", ""), quota);
            }
        }
        return buildUrlList(field, info, params);
    }

    String sign(String url) {
        return UrlSigner.signRequest(url);
    }
}
