// Stand-in for the vivo ad SDK's dislike reason: a title, a description and the finer reasons under it.
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

public class DislikeItem {
    private final String title;
    private final String description;
    private final List<DislikeItem> subItems;

    public DislikeItem(String title, String description, List<DislikeItem> subItems) {
        this.title = title;
        this.description = description;
        this.subItems = subItems == null ? new ArrayList<DislikeItem>() : subItems;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<DislikeItem> getSubItems() {
        return subItems;
    }
}
