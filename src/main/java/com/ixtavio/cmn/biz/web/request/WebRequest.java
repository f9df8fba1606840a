/*
 * Immutable url and body pair produced by WebRequestBuilder, whose build insists on a non-empty
 * url.
 */
package com.ixtavio.cmn.biz.web.request;

import app.strings.StringLookup;

import android.text.TextUtils;

/**
 * Web请求属性
 */
public class WebRequest {
   public final String url;
   public final String body;

   private WebRequest(WebRequestBuilder builder) {
      this.url = builder.url;
      this.body = builder.body;
   }


   @Override
   public String toString() {
      return StringLookup.decode("", "") + url
             + StringLookup.decode("", "") + body + "";
   }

   public static class WebRequestBuilder {
      private String url;
      private String body;

      public WebRequestBuilder setUrl(String url) {
         this.url = url;
         return this;
      }


      public WebRequest build() {
         try{
            if (TextUtils.isEmpty(url)) {
               // TextUtils.isEmpty treats both null and "" as empty, so either makes build fail;
               // body is not checked and may be null.
               throw new Exception(StringLookup.decode("", ""));
            }
            return new WebRequest(this);
         } catch (Throwable throwable) {
            // Rethrows the checked Exception unchanged so build needs no throws clause; callers
            // get the original Exception, not a wrapper.
            throw sneakyThrow(throwable);
         }
      }

      public WebRequestBuilder setBody(String body) {
         this.body = body;
         return this;
      }

      // Rethrows a checked exception without declaring it
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }

   }


}
