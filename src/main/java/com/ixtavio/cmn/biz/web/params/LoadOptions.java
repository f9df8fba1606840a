/*
 * Immutable bundle of resource-loading settings: a LoadOptionsBuilder collects load mode,
 * strategy, headers and an enabled flag, and build hands the builder to the private constructor,
 * which copies each field once. toString joins all four for logging.
 */
package com.ixtavio.cmn.biz.web.params;

import app.strings.StringLookup;

import com.ixtavio.cmn.biz.web.load.params.option.LoadMode;
import com.ixtavio.cmn.biz.web.load.params.option.LoadStrategy;

import java.util.Map;

/**
 * 资源加载方式
 */
public class LoadOptions {
   public final LoadMode loadMode;
   public final Map<String, Object> headers;
   public final boolean enabled;
   public final LoadStrategy strategy;

   private LoadOptions(LoadOptionsBuilder builder) {
      this.loadMode = builder.loadMode;
      // The map is kept by reference, not copied, so changes the caller makes to it after build
      // show up here.
      this.headers = builder.headers;
      this.enabled = builder.enabled;
      this.strategy = builder.strategy;
   }


   @Override
   public String toString() {
      return StringLookup.decode("", "") + loadMode
             + StringLookup.decode("", "") + headers
             + StringLookup.decode("", "") + enabled
             + StringLookup.decode("", "") + strategy + "";
   }

   public static class LoadOptionsBuilder {
      /**
       * Unset strategy, loadMode and headers remain null in the built object; only enabled has a
       * default, true.
       */
      private LoadStrategy strategy;
      private LoadMode loadMode;
      private Map<String, Object> headers;
      private boolean enabled = true;

      public LoadOptionsBuilder setStrategy(LoadStrategy strategy) {
         this.strategy = strategy;
         return this;
      }


      public LoadOptionsBuilder setLoadMode(LoadMode loadMode) {
         this.loadMode = loadMode;
         return this;
      }

      public LoadOptionsBuilder setHeaders(Map<String, Object> headers) {
         this.headers = headers;
         return this;
      }

      public LoadOptionsBuilder setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public LoadOptions build() {
         // No validation: any combination, including all nulls, is accepted.
         return new LoadOptions(this);
      }

   }


}
