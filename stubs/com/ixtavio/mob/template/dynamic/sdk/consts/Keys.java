// Stand-in for the template SDK's data keys. The key names are hidden strings of the SDK: none is listed
// here, and a parameter is looked up under the key's own name.
package com.ixtavio.mob.template.dynamic.sdk.consts;

import java.util.ArrayList;
import java.util.List;

public class Keys {
    public static final List<String> KEYS = new ArrayList<>();

    public static String getKeyAlias(String key) {
        return key;
    }
}
