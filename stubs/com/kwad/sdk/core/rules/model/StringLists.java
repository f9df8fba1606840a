// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.rules.model;

public class StringLists extends com.kwad.sdk.core.JsonModel {
    public java.util.List<String> list1;
    public int count;
    public java.util.List<String> list2;
    public java.util.List<String> list3;
}
