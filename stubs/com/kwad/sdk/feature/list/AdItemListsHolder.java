// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.feature.list;

public class AdItemListsHolder {

    public static class ListItemModel extends com.kwad.sdk.core.JsonModel {
        public String primaryText;
        public String secondaryText;
    }
}
