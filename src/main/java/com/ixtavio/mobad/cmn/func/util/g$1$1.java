/*
 * Runnable that fills the outer g$1's field c from that object's saved context and view, then
 * either signals the held callback or calls c.a.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

class g$1$1 implements Runnable {
   final g$1 this$0;
   final com.ixtavio.mobad.cmn.func.adhandler.a_2.b val$a;

   g$1$1(g$1 outer, com.ixtavio.mobad.cmn.func.adhandler.a_2.b callback) {
      this.this$0 = outer;
      this.val$a = callback;
   }

   @Override
   public void run() {
      g$1 outer = this.this$0;
      outer.c = g.access$6500(outer.val$a, outer.val$b);
      // A null c means no Activity could be found for the context or view, so the callback's a()
      // runs instead.
      if (this.this$0.c == null) {
         this.val$a.a();
         return;
      }
      this.this$0.c.a(StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), new g$1$1$1(this));
   }
}
