// Stand-in for the SDK class that StConfigManager uses (called members only).
package com.ixtavio.cmn.func.net.http;

public class HttpResponse {
    public String stream;
}
