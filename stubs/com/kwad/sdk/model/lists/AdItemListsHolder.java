// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.model.lists;

public class AdItemListsHolder extends com.kwad.sdk.core.JsonModel {
    public java.util.List<String> stringList;
    public java.util.List<com.kwad.sdk.model.lists.AdItemListsHolder.ListItemModel> itemList;

    public static class ListItemModel extends com.kwad.sdk.core.JsonModel {
    }
}
