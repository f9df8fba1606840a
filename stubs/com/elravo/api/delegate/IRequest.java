// Stand-in for the Noah SDK's request description (vendor SDK not served).
package com.elravo.api.delegate;

import java.util.Map;

public interface IRequest {
    byte[] getBody();

    long getConnectTimeout();

    boolean getFollowRedirects();

    String getHeader(String key);

    Map<String, String> getHeaders();

    String getMethod();

    long getReadTimeout();

    Map<String, Object> getRequestData();

    String getUrl();

    boolean isUseCaches();

    void setHeader(String key, String value);

    void setUseCaches(boolean useCaches);
}
