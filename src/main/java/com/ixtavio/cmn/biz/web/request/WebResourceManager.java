/*
 * Process-wide entry point to the resource cache: getInstance lazily creates one manager, which
 * forwards every WebResourceService call to a WebResourceHandler it owns. init requires a non-null
 * context and config before forwarding; getResponse and setInterceptors pass straight through with
 * no checks.
 */
package com.ixtavio.cmn.biz.web.request;

import app.strings.StringLookup;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.ixtavio.cmn.biz.web.resource.WebResourceHandler;
import com.ixtavio.cmn.biz.web.resource.WebResourceService;

import java.util.List;

/**
 * <p>
 * 资源缓存管理器
 * </P>
 *
 */
public class WebResourceManager implements WebResourceService {
   private static WebResourceManager instance;
   private static final byte[] lock = new byte[0];

   private WebResourceService delegate;

   private WebResourceManager() {
      delegate = new WebResourceHandler();
   }

   public static WebResourceManager getInstance() {
      // Double-checked creation: the unlocked test skips locking once the instance exists, and the
      // second test inside the lock stops two racing threads from each building one.
      if(instance == null) {
         synchronized (lock) {
            if(instance == null) {
               instance = new WebResourceManager();
            }
         }
      }
      return instance;
   }

   /**
    * 获取Response
    */
   @Override
   public WebResourceResponse getResponse(String url) {
      return delegate.getResponse(url);
   }


   @Override
   public void init(Context context, WebCacheConfig config) {
      try{
         if(context == null || config == null) {
            throw new Exception(StringLookup.decode("", ""));
         }
         delegate.init(context, config);
      } catch (Throwable throwable) {
         // Exceptions thrown by the handler's own init also reach the caller unwrapped.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void setInterceptors(List<WebRequest> interceptors) {
      delegate.setInterceptors(interceptors);
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
