// Stand-in for the Noah SDK's request to load an ADN plugin's dependencies.
package com.elravo.api;

import java.util.concurrent.Executor;

public class SdkLoadPluginInput {
    public int adnId;
    public boolean async;
    public ISdkCreateAdnNotify.ILoadAdnDependResult adnDependNotify;
    public boolean existBusinessModule;
    public Executor executer;
    public String pluginName;
    public com.elravo.remote.ISdkClassLoader.ILoadPluginCallBack pluginLoadNotify;
}
