/*
 * Static helpers that report the device's network state as a string and hand a URL to another app
 * through an implicit Intent. Both return a neutral value, an empty string or false, instead of
 * throwing when context is null or the call fails.
 */
package com.ixtavio.cmn.biz.web.browser;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;

/**
 * 系统浏览器拉起类
 */
public final class BrowserLauncher {

   /**
    * 结果码
    */
   public static int getCode() {
      return 201;
   }

   public static String getNetworkType(Context context) {
      String str = "";
      if(context == null) {
         return str;
      }
      try{
         if (NetworkUtil.isNetworkConnected(context)) {
            str = NetworkUtil.getNetworkDetail(context);
         } else {
            str = StringLookup.decode("", "");
         }
      } catch (Exception e) {
         Logger2.info(StringLookup.decode("", ""),"", e);
      }
      return str;
   }

   /**
    * 拉起系统浏览器
    *
    * @return true拉起成功
    */
   public static boolean openUrl(Context context, String url) {
      boolean result = false;
      if (context == null) {
         return result;
      }
      try{
         if (!StringUtils2.isEmpty(url)) {
            Intent intent = new Intent(StringLookup.decode("", ""));
            intent.addCategory(StringLookup.decode("", ""));
            // Needed because starting an activity from a context that is not an Activity, without
            // a new task, throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(url), StringLookup.decode("", ""));
            context.startActivity(intent);
            // True only means startActivity returned; an empty url, or a thrown exception such as
            // no matching activity, leaves false.
            result = true;
         }
      } catch (Exception e) {
         Logger2.info(StringLookup.decode("", ""),"", e);
      }

      return result;

   }
}
