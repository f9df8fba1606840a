// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.module.base.model;

public class KeyValue extends com.kwad.sdk.core.JsonModel {
    public String key;
    public int value;
}
