/*
 * Creates normal-priority threads that report uncaught exceptions through the shared
 * ExceptionHandler and carry numbered names.
 */
package com.ixtavio.cmn.biz.web.thread;

import app.strings.StringLookup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
   private String namePrefix;
   private AtomicInteger threadCounter;
   public NamedThreadFactory(String namePrefix) {
      this.namePrefix = namePrefix + StringLookup.decode("", "");
      this.threadCounter = new AtomicInteger(0);
   }
   @Override
   public Thread newThread(Runnable runnable) {
      // incrementAndGet numbers threads from 1 and stays unique under concurrent calls; the third
      // thread is named prefix, suffix, then 3.
      Thread thread = new Thread(runnable, namePrefix + threadCounter.incrementAndGet());
      thread.setUncaughtExceptionHandler(ExceptionHandler.getInstance());
      thread.setPriority(Thread.NORM_PRIORITY);
      return thread;
   }
}
