// Stand-in for the MobAd SDK's obfuscated session that g builds requests with: b its context, g its user info
// (a, b, c), n its switches (e: enabled).
package com.ixtavio.mobad;

import android.content.Context;

public interface b_2 {
    Context b();

    UserInfo g();

    Switches n();

    interface UserInfo {
        String a();

        String b();

        String c();
    }

    interface Switches {
        boolean e();
    }
}
