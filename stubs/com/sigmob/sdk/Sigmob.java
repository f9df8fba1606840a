// Stand-in for the Sigmob SDK's core: the url macros that every ad unit shares.
package com.sigmob.sdk;

import com.sigmob.sdk.base.models.MacroCommon;

public class Sigmob {
    private static final Sigmob INSTANCE = new Sigmob();
    private final MacroCommon macroCommon = new MacroCommon();

    public static Sigmob getInstance() { return INSTANCE; }

    public MacroCommon getMacroCommon() { return macroCommon; }
}
