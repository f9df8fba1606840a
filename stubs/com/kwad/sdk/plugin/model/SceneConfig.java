// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.plugin.model;

public class SceneConfig extends com.kwad.sdk.core.JsonModel {
    public String sceneId;
    public java.util.List<com.kwad.sdk.plugin.model.PluginPackageInfo> packageList;
}
