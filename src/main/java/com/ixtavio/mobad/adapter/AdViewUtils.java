/*
 * Static helpers used around ad views: a recursive check that one view sits somewhere below
 * another, and a check of the click flag that an item's first material sets for a given click
 * type.
 */
package com.ixtavio.mobad.adapter;

import app.strings.StringLookup;

import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

/**
 * 广告view相关辅助工具方法
 */

public final class AdViewUtils {

    /**
     * 判断view中是否存在指定的子view
     */
    public static boolean containsView(View parentView, View childView) {
        // A null argument or a parent that is not a ViewGroup gives false, and a view is not
        // counted as containing itself.
        if((parentView == null) || (childView == null)) return false;
        ViewGroup vg = null;
        if(parentView instanceof ViewGroup) {
            vg = ((ViewGroup)parentView);
        }
        if(vg != null) {
            // Direct children are checked first; only then does the search recurse into child
            // ViewGroups, depth first. Example: for root holding container holding button, root
            // has no direct child button, the recursion into container finds it, and true is
            // returned.
            if(vg.indexOfChild(childView) >= 0) {
                return true;
            }else{
                int count = vg.getChildCount();
                for(int i=0;i<count;i++) {
                    if((vg.getChildAt(i)!=null) && (vg.getChildAt(i) instanceof ViewGroup)) {
                        if(containsView(vg.getChildAt(i), childView)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断点击是否可用
     */
    public static boolean isEnabled(AdItemData item, ClickType clickType) {
        // Only the first material is read. A nonzero flag for the chosen type enables the click,
        // while a null material or a type without a case leaves false.
        boolean enabled = false;
        if (item != null) {
            MaterialData material = item.getMaterials().get(0);
            if (material != null) {
                switch (clickType) {
                    case BUTTON:
                        enabled = (material.getButtonClickFlag() != 0);
                        break;
                    case IMAGE:
                        enabled = (material.getImageClickFlag() != 0);
                        break;
                    case VIEW:
                        enabled = (material.getViewClickFlag() != 0);
                        break;
                    case TEXT:
                        enabled = (material.getTextClickFlag() != 0);
                        break;
                    case VIDEO:
                        enabled = (material.getVideoClickFlag() != 0);
                        break;
                    default:
                        break;
                }
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + enabled);
        return enabled;
    }
}
