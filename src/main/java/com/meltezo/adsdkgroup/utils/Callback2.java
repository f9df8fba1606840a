/*
 * Callback with no arguments, invoked through onComplete when some work finishes.
 */
package com.meltezo.adsdkgroup.utils;

public interface Callback2 {
   void onComplete();
}
