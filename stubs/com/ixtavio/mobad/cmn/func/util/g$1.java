// Stand-in for the MobAd SDK's obfuscated permission check that g.a(Context, View) makes (the class its g$1$1 names):
// a posts the check to the main thread, where g$1$1 shows the confirm dialog of the page's activity.
package com.ixtavio.mobad.cmn.func.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class g$1 implements com.ixtavio.mobad.cmn.func.adhandler.a_2.c {
    final Context val$a;
    final View val$b;
    com.ixtavio.cmn.module.ui.b.a_2 c;

    g$1(Context context, View view) {
        this.val$a = context;
        this.val$b = view;
    }

    @Override
    public void a(com.ixtavio.mobad.cmn.func.adhandler.a_2.b callback) {
        new Handler(Looper.getMainLooper()).post(new g$1$1(this, callback));
    }
}
