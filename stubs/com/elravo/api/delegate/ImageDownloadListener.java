// Stand-in for the Noah SDK's image download listener: where the file went, or that it failed.
package com.elravo.api.delegate;

public interface ImageDownloadListener {
    void onImageDownloaded(String imageUrl, boolean isSuccess, String filePath);
}
