// Stand-in for the vivo ad SDK's file cache index line: status, file name, key, length, last change.
package com.vivo.mobilead.cache;

class CacheEntry {
    String status;
    String fileName;
    String key;
    long length;
    long updateTime;
}
