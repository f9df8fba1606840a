// Stand-in for the Sigmob video cache's source-record storage.
package com.sigmob.sdk.videocache.sourcestorage;

import com.sigmob.sdk.videocache.SourceInfo;

public interface SourceInfoStorage {
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    void release();
}
