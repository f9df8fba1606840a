// Stand-in for the Kuaishou ad SDK's download task (obfuscated name): url, target path, tag and listener.
package com.kwad.framework.filedownloader;

import java.io.IOException;

public final class a_2 {
    public static final int STATUS_ERROR = -1;

    private final String url;
    private String path;
    private Object tag;
    private boolean forceReDownload;
    private m listener;
    private int status;

    a_2(String url) {
        this.url = url;
    }

    public a_2 e(Object tag) {
        this.tag = tag;
        return this;
    }

    public a_2 be(String path) {
        this.path = path;
        return this;
    }

    public a_2 bc(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public a_2 a(m listener) {
        this.listener = listener;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int vd() {
        return status;
    }

    public void start() {
        status = STATUS_ERROR;
        if (listener != null) {
            listener.a(this, new IOException("no network in this build: " + url));
        }
    }
}
