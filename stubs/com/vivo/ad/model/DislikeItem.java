// Stand-in for the vivo ad SDK's dislike reason: an id, a title, a description and the finer reasons under it.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DislikeItem {
    private final String id;
    private final String title;
    private final String description;
    private final ArrayList<DislikeItem> subItems;

    public DislikeItem(String title, String description, List<DislikeItem> subItems) {
        this("", title, description, subItems);
    }

    public DislikeItem(String id, String title, String description, List<DislikeItem> subItems) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.subItems = subItems == null ? new ArrayList<DislikeItem>() : new ArrayList<DislikeItem>(subItems);
    }

    static ArrayList<DislikeItem> parseList(JSONArray array) {
        ArrayList<DislikeItem> items = new ArrayList<DislikeItem>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                items.add(new DislikeItem(o.optString("id"), o.optString("title"), o.optString("desc"),
                        parseList(o.optJSONArray("subs"))));
            }
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<DislikeItem> getSubItems() {
        return subItems;
    }
}
