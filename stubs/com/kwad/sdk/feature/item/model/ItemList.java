// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.feature.item.model;

public class ItemList extends com.kwad.sdk.core.JsonModel {
    public java.util.List<com.kwad.sdk.feature.item.model.NameDesc> items;
}
