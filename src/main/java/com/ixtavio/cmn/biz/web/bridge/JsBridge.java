/*
 * Gates calls from page JavaScript behind a one-time handshake: the page calls init with a string
 * and the bridge answers whether access is granted. With verification off the first call grants
 * access; with it on, only a string equal to the stored token does.
 */
package com.ixtavio.cmn.biz.web.bridge;

import app.strings.StringLookup;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;

/**
 * js桥
 */
public class JsBridge {
   protected Context context;
   protected String token;
   protected boolean initialized = false;
   protected boolean verifyEnabled;


   public JsBridge(Context context, String token, boolean verifyEnabled) {
      this.context = context;
      this.token = token;
      this.verifyEnabled = verifyEnabled;
   }

   /**
    * 与js交互时鉴权，返回true表示校验通过
    */
   @JavascriptInterface
   public boolean init(String s) {
      // Once initialized is true it stays true, so later calls skip the check and return true
      // whatever they pass.
      if (!initialized) {
         try {
            if (verifyEnabled) {
               Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
                       + (s != null ? s : StringLookup.decode("", "")) + StringLookup.decode("", ""));
               // A null token never matches, since equals against null is false.
               if (!StringUtils2.isEmpty(s) && s.equals(token)) {
                  initialized = true;
               }
            } else {
               Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""));
               initialized =true;
            }
         } catch (Exception e) {
            Logger2.info(StringLookup.decode("", ""),"", e);
         }
      }
      Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "")
              + (s == null ? StringLookup.decode("", "") : s) + StringLookup.decode("", "") + initialized);
      return initialized;
   }

}
