// Stand-in for the SDK class that StdIdHelper uses (called members only).
package com.ixtavio.cmn.deviceid;

import android.content.Context;
public class IdSourceBase {
    public static boolean isSupported() { return false;
    }
    public String getOaid(Context context) { return null;
    }
    public String getVaid(Context context) { return null;
    }
    public boolean isLimitTracking(Context context) { return false;
    }
    public void initSource(Context context) {
    }
}
