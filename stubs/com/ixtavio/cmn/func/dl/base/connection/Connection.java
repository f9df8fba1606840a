// Stand-in for the download engine's connection interface.
package com.ixtavio.cmn.func.dl.base.connection;

import android.content.Context;

import java.io.InputStream;

public interface Connection {
    InputStream getInputStream();

    InputStream connect(Context context, String url, RequestOptions2 options);

    String getHeader(String key);

    void setHeader(String key, String value);

    String getUrl();

    void disconnect();

    int getResponseCode();

    long getContentLength();
}
