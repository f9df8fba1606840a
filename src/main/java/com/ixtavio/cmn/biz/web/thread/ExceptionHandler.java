/*
 * Shared uncaught-exception hook: logs the failing thread and throwable, then passes both on to
 * defaultHandler when that field is set.
 */
package com.ixtavio.cmn.biz.web.thread;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
   private static ExceptionHandler INSTANCE = new ExceptionHandler();
   private Thread.UncaughtExceptionHandler defaultHandler;
   private ExceptionHandler() {}
   public static ExceptionHandler getInstance() {return INSTANCE;}
   @Override
   public void uncaughtException(Thread t, Throwable e) {
      // A null thread is replaced by fixed text so the log entry is still written.
      Logger2.error(StringLookup.decode("", ""),
              StringLookup.decode("", "") + (t != null ? t.toString() : StringLookup.decode("", "")) , e);
      if(defaultHandler != null) {
         defaultHandler.uncaughtException(t, e);
      }
   }
}
