// Stand-in for the SDK class that ResourceLauncher uses (called members only).
package com.cdo.oaps.ad;

import java.util.Map;
public class OapsWrapper {
    public static OapsWrapper wrapper(Map<String,Object> arg0) { return null;
    }
    public <R> R setScheme(String arg0) { return null;
    }
    public void set(String arg0, String arg1) {
    }
    public void set(String arg0, Object arg1) {
    }
}
