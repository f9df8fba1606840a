// Stand-in for the MobAd SDK's download file location interface (called members only).
package com.ixtavio.mobad.download;

import java.io.File;

/**
 * Where a downloaded file of the ad cache is kept.
 */
public interface DownloadFileProvider {

    File getFile(String path);

    File getFile(String downloadPath, String path);
}
