// Stand-in for the Baidu location SDK's storage places: the folder of its offline cache file.
package com.baidu.location.network;

import com.baidu.location.LocationApp;

public final class StorageConfig {
    public static String rootPath = LocationApp.getServiceContext() != null
            ? LocationApp.getServiceContext().getFilesDir().getPath() : null;
}
