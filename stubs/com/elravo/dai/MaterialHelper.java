// Stand-in for the Noah SDK's DAI switch (vendor SDK not served): on while a DAI service is there.
package com.elravo.dai;

public final class MaterialHelper {
    private MaterialHelper() {
    }

    public static boolean isEnabled() {
        return NoahDAIManager.getInstance().getDaiService() != null;
    }
}
