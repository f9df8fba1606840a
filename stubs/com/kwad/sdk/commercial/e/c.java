// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.e;

public class c extends com.kwad.sdk.core.JsonModel {
    public String arY;
    public String arZ;
}
