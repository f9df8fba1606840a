// Stand-in for the Sigmob SDK's privacy controller: the app overrides what the SDK may read.
package com.sigmob.windad;

public abstract class WindCustomController {
    public boolean isCanUseAndroidId() { return true; }
    public String getDevOaid() { return null; }
    public String getAndroidId() { return null; }
    public String getDevImei() { return null; }
}
