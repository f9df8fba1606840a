// Stand-in for the Noah SDK's pre-init settings of a third-party ADN SDK.
package com.elravo.api;

import android.content.Context;

public class PreIniitSdkInfo {
    public int sdkId;
    public String sdkName;
    public Context context;
    public String appId;
    public String appName;
    public boolean useLocation;
    public String dataSetting;
    public String extraDataString;
}
