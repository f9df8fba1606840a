// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.feature.hook.model;

public class ActionDetail extends com.kwad.sdk.core.JsonModel {
    public String name;
    public boolean enabled;
    public java.util.List<com.kwad.sdk.feature.hook.model.HookInfo> hooks;
}
