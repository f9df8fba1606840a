// Stand-in for the vivo HTTP DNS request parameter source: device and app values, and the signed query of a lookup.
package com.vivo.httpdns.param;

import com.vivo.httpdns.http.HttpRequest;

import java.util.Map;

public interface ParamSource {
    String getDeviceId();

    Map<String, String> getCommonParams();

    String getUniqueId();

    String getAppId();

    Map<String, String> getBaseParams();

    String getSdkVersion();

    Map<String, String> buildRequestParams(HttpRequest request);

    void putParam(Map<String, String> map, String key, String value);
}
