// Stand-in for the SDK class that HttpResponse uses (called members only).
package com.ixtavio.cmn.func.http;

public interface HttpHeaders {
    String get(String key);
    String getHeader(String name);
}
