/*
 * Builds one fixed set of ad overlay views and places them into a caller-supplied RelativeLayout.
 * The set is a white full-size background, a full-size AdWebView2, an ad tag pinned top-left and a
 * skip button pinned top-right. The views are created once in the constructor and reused on every
 * attachToLayout and detachFromLayout call. Callers feed ad data, callbacks and lifecycle events
 * (resume, pause, destroy) through to the web view, and tag content and the skip listener through
 * to their views.
 */
package com.vivo.mobilead.unified.base.view.h5;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class H5AdLayout {
   /**
    * Read only once, in initViews, as the skip button label, so reassigning it later does not
    * change the displayed text.
    */
   private String skipText = StringLookup.lookup("", "");
   private AdWebView2 webView;
   private AdTagView tagView;
   private View backgroundView;
   private TextView skipButton;

   public H5AdLayout(Context context) {
      this.initViews(context);
   }

   private void initViews(Context context) {
      // -1 is MATCH_PARENT, so the background fills the parent, and setBackgroundColor(-1) is
      // opaque white (0xFFFFFFFF).
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      this.backgroundView = new View(context);
      this.backgroundView.setBackgroundColor(-1);
      this.backgroundView.setLayoutParams(layoutParams);
      RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(-1, -1);
      this.webView = new AdWebView2(context);
      this.webView.setLayoutParams(webParams);
      this.skipButton = new TextView(context);
      GradientDrawable skipBackground = new GradientDrawable();
      // Shape 0 is a rectangle, and the 12.67dp corner radius is about half the 25.33dp button
      // height, which gives fully rounded ends.
      skipBackground.setShape(0);
      skipBackground.setColor(Color.parseColor(StringLookup.lookup("", "")));
      skipBackground.setStroke(1, Color.parseColor(StringLookup.lookup("", "")));
      skipBackground.setCornerRadius(DensityUtils.dpToPx(context, 12.67F));
      this.skipButton.setText(this.skipText);
      this.skipButton.setTextSize(1, 12.0F);
      // Gravity 17 centers the label, and unit 1 in setTextSize means the 12 is in dip.
      this.skipButton.setGravity(17);
      this.skipButton.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
      this.skipButton.setBackground(skipBackground);
      int skipWidth = DensityUtils.dpToPx(context, 54.67F);
      int skipHeight = DensityUtils.dpToPx(context, 25.33F);
      layoutParams = new RelativeLayout.LayoutParams(skipWidth, skipHeight);
      // Rules 11 and 10 align the button to the parent's right and top edges, and the margins
      // below offset it inward.
      layoutParams.addRule(11);
      layoutParams.addRule(10);
      // right margin depends on the screen orientation (1 = portrait)
      if (DensityUtils.getOrientation(context) == 1) {
         layoutParams.rightMargin = DensityUtils.dpToPx(context, 20.0F);
      } else {
         layoutParams.rightMargin = DensityUtils.dpToPx(context, 24.66F);
      }

      layoutParams.topMargin = DensityUtils.dipToPx(context, 19.33F);
      this.skipButton.setLayoutParams(layoutParams);
      this.tagView = new AdTagView(context);
      GradientDrawable tagBackground = new GradientDrawable();
      tagBackground.setShape(0);
      tagBackground.setColor(Color.parseColor(StringLookup.lookup("", "")));
      tagBackground.setStroke(1, Color.parseColor(StringLookup.lookup("", "")));
      tagBackground.setCornerRadius(DensityUtils.dpToPx(context, 3.0F));
      this.tagView.setTagBackground(tagBackground);
      this.tagView.setTextStyle(10, -1);
      // The tag wraps its content (-2), and rules 10 and 9 pin it to the parent's top-left corner.
      RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(-2, -2);
      tagParams.addRule(10);
      tagParams.addRule(9);
      tagParams.leftMargin = DensityUtils.dipToPx(context, 20.0F);
      tagParams.topMargin = DensityUtils.dipToPx(context, 25.0F);
      this.tagView.setLayoutParams(tagParams);
   }

   /**
    * indexOfChild returns -1 for a view that is not a direct child, so this is true only for a
    * non-null layout that directly holds the web view.
    */
   public boolean isWebViewAttached(RelativeLayout layout) {
      if (layout == null) {
         return false;
      } else {
         return this.webView != null && layout.indexOfChild(this.webView) >= 0;
      }
   }

   public void resumeWebView() {
      if (this.webView != null) {
         this.webView.resume();
      }

   }

   public void pauseWebView() {
      if (this.webView != null) {
         this.webView.pause();
      }

   }

   public void loadAd(AdModel adModel, String url, BackUrlInfo backUrlInfo, int type, int mode) {
      // No null check, because the constructor always creates the web view.
      this.webView.setSmartH5(true);
      this.webView.bindAdData(adModel, url, backUrlInfo, type, mode);
   }

   public void setFrom(int from) {
      if (this.webView != null) {
         this.webView.setFrom(from);
      }

   }

   /**
    * Views are added in the order background, web view, tag, skip button, so each later one draws
    * above the earlier ones. The presence checks let this be called repeatedly without duplicating
    * children.
    */
   public void attachToLayout(RelativeLayout layout, boolean showSkip) {
      if (layout != null) {
         if (layout.indexOfChild(this.backgroundView) < 0) {
            layout.addView(this.backgroundView);
         }

         if (layout.indexOfChild(this.webView) < 0) {
            layout.addView(this.webView);
            // The preload starts only when the web view is newly added, so attaching again after a
            // detach triggers another preload, while a second attach without a detach does not.
            this.webView.setPreloadFlag(0);
            this.webView.loadPreloadUrl();
         }

         if (layout.indexOfChild(this.tagView) < 0) {
            layout.addView(this.tagView);
         }

         // The flag works both ways: false removes a skip button left from an earlier call with
         // true.
         if (showSkip) {
            if (layout.indexOfChild(this.skipButton) < 0) {
               layout.addView(this.skipButton);
            }
         } else if (layout.indexOfChild(this.skipButton) >= 0) {
            layout.removeView(this.skipButton);
         }

      }
   }

   public void detachFromLayout(RelativeLayout layout) {
      if (layout != null) {
         // ViewGroup.removeView ignores views that are not children, so this works even when only
         // some of the views were attached.
         layout.removeView(this.backgroundView);
         layout.removeView(this.webView);
         layout.removeView(this.tagView);
         layout.removeView(this.skipButton);
      }
   }

   public void setWebCallback(WebCallback callback) {
      this.webView.setWebCallback(callback);
   }

   public void setTagContent(String iconKey, String tagText, String tagUrl) {
      if (this.tagView != null) {
         // The tag icon is fetched by key from the shared ResourceCache bitmap store rather than
         // passed in directly.
         this.tagView.setTagContentWithFeedback(ResourceCache.getInstance().getBitmap(iconKey), tagText, tagUrl, false);
      }
   }

   public void setSkipClickListener(View.OnClickListener listener) {
      if (this.skipButton != null) {
         this.skipButton.setOnClickListener(listener);
      }

   }

   /**
    * Only the web view is torn down here, and the other views stay in any layout until
    * detachFromLayout removes them.
    */
   public void destroy() {
      if (this.webView != null) {
         this.webView.destroy();
      }

   }
}
