// Stand-in for the SDK's log tag helper: the SDK's log tag (Settings2) before the class's own tag.
package com.ixtavio.cmn.an.tag;

import com.ixtavio.cmn.config.Settings2;

public final class TagHelper {
    public static String format(String tag) {
        return Settings2.getLogTag() + "." + (tag == null ? "" : tag);
    }
}
