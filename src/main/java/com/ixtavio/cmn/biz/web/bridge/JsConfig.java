/*
 * Immutable settings holder built through JsConfigBuilder: set name, enabled flag and title in any
 * order, then build copies them into final public fields.
 */
package com.ixtavio.cmn.biz.web.bridge;

import app.strings.StringLookup;

/**
 * js配置信息
 */
public class JsConfig {
   public final boolean enabled;
   public final String name;
   public final String title;

   private JsConfig(JsConfigBuilder builder) {
      this.enabled = builder.enabled;
      this.name = builder.name;
      this.title = builder.title;
   }


   @Override
   public String toString() {
      return StringLookup.decode("", "") + title
             + StringLookup.decode("", "") + enabled
             + StringLookup.decode("", "") + name + "";
   }

   public static class JsConfigBuilder {
      /**
       * Defaults when a setter is skipped: enabled is true, title is empty and name stays null.
       */
      private boolean enabled = true;
      private String name;
      private String title = "";

      public JsConfigBuilder setName(String name) {
         this.name = name;
         return this;
      }

      public JsConfigBuilder setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }


      public JsConfig build() {
         // A null passed to setTitle is turned back into an empty string here, so JsConfig.title
         // is never null.
         if(this.title == null){
            this.title = "";
         }
         return new JsConfig(this);
      }

      public JsConfigBuilder setTitle(String title) {
         this.title = title;
         return this;
      }
   }


}
