// Stand-in for the MobAd SDK's ad helper (called members only): the loaded data with its first item and material,
// as the request manager and the template builder hand them on.
package com.ixtavio.mobad.model.utils;

import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

public final class AdHelper {

    private AdHelper() {
    }

    /** The data's first available item and its first material; null when it has none. */
    public static AdHelperData toHelperData(AdData data) {
        if (data == null) {
            return null;
        }
        for (AdItemData item : data.getItems()) {
            if (item != null && item.isAvailable() && !item.getMaterials().isEmpty()
                    && item.getMaterials().get(0) != null) {
                return new AdHelperData(data, item, item.getMaterials().get(0));
            }
        }
        return null;
    }

    /** The data with its item and material: an item to show, too. */
    public static class AdHelperData extends AdHelperItem implements java.io.Serializable {
        public final AdData adData;
        /** The material's first file (its main picture or video), or null. */
        public final MaterialFileData materialFile;

        public AdHelperData(AdData adData, AdItemData adItemData, MaterialData materialData) {
            super(adItemData, materialData);
            this.adData = adData;
            this.materialFile = materialData != null && materialData.E() != null && !materialData.E().isEmpty()
                    ? materialData.E().get(0) : null;
        }
    }

    /** An item and the material to show. */
    public static class AdHelperItem {
        public final AdItemData adItemData;
        public final MaterialData materialData;

        public AdHelperItem(AdItemData adItemData, MaterialData materialData) {
            this.adItemData = adItemData;
            this.materialData = materialData;
        }
    }
}
