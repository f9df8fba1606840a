// Stand-in for the Honor framework's build info; this host is not a MagicOS device.
package com.hihonor.android.os;

public class Build {
    public static class VERSION {
        public static final int MAGIC_SDK_INT = 0;
    }
}
