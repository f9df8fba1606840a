/*
 * Binds a ConstraintLayout root to its child views. bind checks five children by id, a
 * ShapeConstraintLayout and four text views, in a fixed order and constructs the binding only if
 * all exist. If one is absent, it throws a NullPointerException carrying the resource name of that
 * first missing id. The binding keeps the root and the first, second and third text views for
 * callers.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimm.tanx.ui.R;
import com.teltavio.qtmm.views.view.shapeview.ShapeConstraintLayout;
import com.teltavio.qtmm.views.view.textview.UiTextView;

public final class PopLoginHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiTextView firstText;

  @NonNull
  public final UiTextView secondText;

  @NonNull
  public final UiTextView thirdText;

  /**
   * Takes all five looked-up children but keeps only the root and the three numbered text views;
   * the shape layout and title view are accepted and not stored.
   */
  private PopLoginHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout main, @NonNull UiTextView firstText,
      @NonNull UiTextView secondText, @NonNull UiTextView thirdText,
      @NonNull UiTextView tvTitle) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Order matters for the error: main, first, second, third, then title, so when several children
   * are missing the id of the earliest one in this order is reported. The root is cast to
   * ConstraintLayout, so a root of another type raises a ClassCastException instead.
   */
  @NonNull
  public static PopLoginHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = 2131362135;
      ShapeConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = 2131364433;
      UiTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131364443;
      UiTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131364500;
      UiTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      UiTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopLoginHintBinding((ConstraintLayout) rootView, main, firstText, secondText,
          thirdText, tvTitle);
    }
    // Resolves the failing id to its resource name and appends it to a StringLookup string to form
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
            "").concat(missingId));
  }
}
