// Stand-in for the MobAd SDK's obfuscated listener of g$1$1's confirm dialog: the button goes on with the check's
// callback.
package com.ixtavio.mobad.cmn.func.util;

class g$1$1$1 implements com.ixtavio.cmn.module.ui.b.a_2.Listener {
    final g$1$1 this$1;

    g$1$1$1(g$1$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onConfirm() {
        this$1.val$a.a();
    }
}
