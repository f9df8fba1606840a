// Stand-in for the MobAd SDK's material file: an ad file's address and checksum, set as key and value.
package com.ixtavio.mobad.model.data;

import com.ixtavio.cmn.storage.PathProvider;

public class MaterialFileData {
    private String url;
    private String md5;

    public void setKey(String url) {
        this.url = url;
    }

    public void setValue(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    /** The name the file is cached under (from its address). */
    public String getFileName() {
        return PathProvider.getFileName(url);
    }
}
