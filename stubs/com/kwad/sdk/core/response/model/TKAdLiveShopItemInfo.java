// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.response.model;

public class TKAdLiveShopItemInfo extends com.kwad.sdk.core.JsonModel {
    public String itemId;
    public String imageUrl;
    public String title;
    public String price;
}
