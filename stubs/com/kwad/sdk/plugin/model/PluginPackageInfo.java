// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.plugin.model;

public class PluginPackageInfo extends com.kwad.sdk.core.JsonModel {
    public String pluginId;
    public String pluginName;
    public String pluginMd5;
    public String packageUrl;
    public String version;
    public String packageName;
    public int loadType;
    public int packageType;
    public boolean forceUpdate;
}
