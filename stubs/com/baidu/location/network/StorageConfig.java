// Stand-in for the Baidu location SDK's storage places: the folders of its offline cache files (the service's
// files folder).
package com.baidu.location.network;

import com.baidu.location.LocationApp;

public final class StorageConfig {
    public static String rootPath = LocationApp.getServiceContext() != null
            ? LocationApp.getServiceContext().getFilesDir().getPath() : null;
    public static String storageDir = rootPath;
    public static String cacheDir = rootPath;
}
