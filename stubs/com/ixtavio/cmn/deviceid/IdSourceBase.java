// Stand-in for the SDK's device id source that StdIdHelper's sources extend (called members only).
package com.ixtavio.cmn.deviceid;

import android.content.Context;

public abstract class IdSourceBase {
    public abstract boolean isSupported();

    public abstract String getOaid(Context context);

    public abstract String getVaid(Context context);

    public abstract boolean isLimitTracking(Context context);

    public abstract void initSource(Context context);
}
