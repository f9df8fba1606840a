// Stand-in for the MobAd SDK's float layer of an ad material: the layer message and its resolved files.
package com.ixtavio.mobad.model.data;

import com.ixtavio.mobad.b.message.ContentInfo;

import java.util.List;

public class FloatLayerData {
    private final ContentInfo floatLayer;
    private final MaterialFileData primary;
    private final List<MaterialFileData> items;
    private final List<MaterialFileData> relatedItems;

    public FloatLayerData(ContentInfo floatLayer, MaterialFileData primary, List<MaterialFileData> items,
            List<MaterialFileData> relatedItems) {
        this.floatLayer = floatLayer;
        this.primary = primary;
        this.items = items;
        this.relatedItems = relatedItems;
    }

    public String getTitle() {
        return floatLayer != null ? floatLayer.title : null;
    }

    public String getDescription() {
        return floatLayer != null ? floatLayer.description : null;
    }

    /** The layer's primary file is its icon, its items its images, its related items its videos. */
    public MaterialFileData getIconFile() {
        return primary;
    }

    public List<MaterialFileData> getImageFiles() {
        return items;
    }

    public List<MaterialFileData> getVideoFiles() {
        return relatedItems;
    }
}
