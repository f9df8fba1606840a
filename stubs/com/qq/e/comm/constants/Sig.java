// Stand-in for the GDT ad SDK's built-in plugin signature: this host ships no plugin, so there is none.
package com.qq.e.comm.constants;

public final class Sig {
    public static final String ASSET_PLUGIN_SIG = null;
}
