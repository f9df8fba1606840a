// Stand-in for the vivo anti-fraud SDK's info sink: the collectors hand each value they read to it.
package com.vivo.mobilead.antifraud.identity;

public interface InfoCallback {
    void setAvailableBytes(long bytes);

    void setFreeBytes(long bytes);

    void setTotalBytes(long bytes);

    void onUidName(String uidName);

    void setComputedPrefsId(String id);

    void setEncryptedFileId(String id);

    void setFallbackPrefsId(String id);

    void setSinglePathId(String id);

    void setPackageNameId(String id);

    void setExternalFileId(String id);

    void setAnyId(String id);
}
