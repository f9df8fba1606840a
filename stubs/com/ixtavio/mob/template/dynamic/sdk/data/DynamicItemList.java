// Stand-in for a list value of the data a template is bound with.
package com.ixtavio.mob.template.dynamic.sdk.data;

import java.util.List;

public class DynamicItemList {
    public final List<DynamicItem> items;

    public DynamicItemList(List<DynamicItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return String.valueOf(items);
    }
}
