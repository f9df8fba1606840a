// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.func.http;

import java.util.Map;
public class Request2 {
    public String value;
    public boolean headers;
    public boolean key;
    public boolean body;
    public int id;
    public static class Builder {
    public static void setBody(byte[] arg0) {
    }

    public static Builder setKey(String arg0) { return null;
    }

    public static Builder setHeaders(Map<String,String> arg0) { return null;
    }

    public static Builder setValue(String arg0) { return null;
    }
    public <R> R build() { return null;
    }

    }
}
