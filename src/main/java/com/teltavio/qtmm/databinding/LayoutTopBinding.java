/*
 * Binds an already built top bar, with left and right images and a title text, into typed
 * references. There is no inflate, so callers must supply an existing view tree to bind. bind
 * looks up the three children in order, stops at the first missing one and throws with its
 * resource name. Otherwise it returns an instance wrapping the root cast to ConstraintLayout.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvTitle;

  private LayoutTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups follow the field order. For example, if imgRight is absent, id remains 2131364357
   * when the error is raised, and tvTitle is not searched.
   */
  @NonNull
  public static LayoutTopBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported.
    int id;
    missingId: {
      id = 2131364350;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = 2131364357;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = 2131364358;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root of another type fails only when every
      // child was found.
      return new LayoutTopBinding((ConstraintLayout) rootView, imgLeft, imgRight, tvTitle);
    }
    // The failing ID is converted to its resource name and appended to the StringLookup text of
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.get("", "").concat(missingId));
  }
}
