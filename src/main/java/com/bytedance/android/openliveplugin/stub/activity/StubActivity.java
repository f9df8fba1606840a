/*
 * Hosts stub activity classes that all share one proxy behavior: each time the window loses focus,
 * a task is posted to the main thread, which hands a report to a shared executor. The report
 * passes a field value read from the activity and the target activity's canonical class name to
 * the live room service's expand method. The nested subclasses add no code of their own.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.dy.sdk.pangle.ZeusPlatformProxyActivity;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

public class StubActivity {
   static class SuperActivity extends ZeusPlatformProxyActivity {
      /**
       * Created on the first focus loss and reused afterwards; it is bound to the main looper, so
       * posted tasks run on the UI thread.
       */
      Handler handler;
      @Override
      public String getPluginPkgName() {
         return StringLookup.lookup("", "");
      }

      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
         // Regaining focus does nothing; only a focus loss schedules a report.
         if (!hasFocus) {
            if (this.handler == null) {
               this.handler = new Handler(Looper.getMainLooper());
            }

            this.handler.post(new Runnable() {
               public void run() {
                  SuperActivity.this.execAsyncCheckReport();
               }
            });
         }

      }

      // Reports the target activity to the live room service off the main thread.
      final void execAsyncCheckReport() {
         LivePluginHelper.sExecutor.execute(new Runnable() {
            public void run() {
               IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
               // The report is skipped when the service is unavailable or no target activity is
               // set.
               if (liveRoomService != null && SuperActivity.this.mTargetActivity != null) {
                  try {
                     liveRoomService.callExpandMethod(StringLookup.lookup("", ""), JavaCallsUtils.getField(SuperActivity.this, StringLookup.lookup("", "")), SuperActivity.this.mTargetActivity.getClass().getCanonicalName());
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }

            }
         });
      }
   }

   /**
    * Each subclass is a separate class with identical inherited behavior.
    */
   public static class Activity extends SuperActivity {
   }

   public static class Activity_Behind extends SuperActivity {
   }

   public static class Activity_T extends SuperActivity {
   }

   public static class Activity_Portrait extends SuperActivity {
   }

   public static class AppCompat extends SuperActivity {
   }

   public static class AppCompat_Portrait extends SuperActivity {
   }

   public static class AppCompat_T extends SuperActivity {
   }

   public static class AppCompat_SingleTask2 extends SuperActivity {
   }

   public static class AppCompat_T_SingleTop1 extends SuperActivity {
   }
}
