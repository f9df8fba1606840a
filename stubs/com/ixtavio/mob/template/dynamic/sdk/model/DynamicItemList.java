// Stand-in for the template SDK's list of media items.
package com.ixtavio.mob.template.dynamic.sdk.model;

import java.util.List;

public class DynamicItemList {
    private final List<DynamicItem> items;

    public DynamicItemList(List<DynamicItem> items) {
        this.items = items;
    }

    public List<DynamicItem> getItems() {
        return items;
    }
}
