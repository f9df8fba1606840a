// Stand-in for the SDK class that HttpRequestHelper uses (called members only).
package com.ixtavio.cmn.func.http.request;

import java.util.Map;
public class NetRequest {
    public Map<String, String> headers;
    public byte[] body;
    public boolean retryable;
    public boolean cacheable;
    public static class Builder {
    public static <R> R build() { return null;
    }

    public static Builder setBody(byte[] arg0) { return null;
    }

    public static NetRequest.Builder copyFrom(NetRequest arg0) { return null;
    }
    public Builder setHeaders(Map<String,String> arg0) { return null;
    }

    }
}
