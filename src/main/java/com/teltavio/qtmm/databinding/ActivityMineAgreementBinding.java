/*
 * Binds a layout made of an included top bar and a WebView under a ConstraintLayout root.
 * `inflate` builds the tree and defers to `bind`, which finds each child by id, wraps the top bar
 * in a LayoutTopBinding and returns a binding only when both are present. Otherwise it throws a
 * NullPointerException ending in the missing child's resource name.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMineAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTopBinding topLayout;

  @NonNull
  public final WebView webView;

  /**
   * topView receives the same root that `bind` casts and is not kept; only the root, the top-bar
   * binding and the WebView are stored.
   */
  private ActivityMineAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBinding topLayout, @NonNull ConstraintLayout topView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362568;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      LayoutTopBinding binding_topLayout = LayoutTopBinding.bind(topLayout);

      // The root is cast before the WebView lookup, so a root of another type throws
      // ClassCastException whether or not the WebView exists.
      ConstraintLayout topView = (ConstraintLayout) rootView;

      id = 2131364600;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityMineAgreementBinding((ConstraintLayout) rootView, binding_topLayout,
          topView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("", "").concat(missingId));
  }
}
