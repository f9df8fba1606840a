// Stand-in for the MobAd SDK's obfuscated report of an ad's deep link (c) or app (a) opened by g: the report service
// is not part of this build, so nothing is sent.
package com.ixtavio.mobad.cmn.func.util;

import com.ixtavio.mobad.b_2;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

final class e {
    private e() {
    }

    static void a(b_2 session, AdItemData data, MaterialData material, boolean opened, int[] coords) {
    }

    static void c(b_2 session, String link, AdItemData data, MaterialData material, boolean opened, int[] coords,
            String extra) {
    }
}
