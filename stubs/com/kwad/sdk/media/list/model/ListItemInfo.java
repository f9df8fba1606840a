// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.media.list.model;

public class ListItemInfo extends com.kwad.sdk.core.JsonModel {
    public int type;
    public java.util.List<com.kwad.sdk.media.list.model.ListItem> itemList;
}
