// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.request.model;

public class ThirdPartyInfo extends com.kwad.sdk.core.JsonModel {
    public String thirdTag;
    public String thirdExtra;
    public String thirdInterest;
    public int thirdAge;
    public int thirdGender;
}
