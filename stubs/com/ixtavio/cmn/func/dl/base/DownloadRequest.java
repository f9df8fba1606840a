// Stand-in for the SDK class that ResourceCache uses (called members only).
package com.ixtavio.cmn.func.dl.base;

public class DownloadRequest {
    public static class Builder {
    public Builder(String arg0) {
    }

    }
}
