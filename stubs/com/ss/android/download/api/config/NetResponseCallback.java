// Stand-in for the download API's network response callback (the request callback under another name).
package com.ss.android.download.api.config;

public interface NetResponseCallback extends HttpCallback {
}
