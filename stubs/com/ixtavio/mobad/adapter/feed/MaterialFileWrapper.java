// Stand-in for the MobAd SDK's media file of a native ad: the material's file data as the host's MaterialFile.
package com.ixtavio.mobad.adapter.feed;

import com.ixtavio.mobad.ad.event.MaterialFile;
import com.ixtavio.mobad.model.data.MaterialFileData;

class MaterialFileWrapper implements MaterialFile {
    private final MaterialFileData fileData;

    MaterialFileWrapper(MaterialFileData fileData) {
        this.fileData = fileData;
    }
}
