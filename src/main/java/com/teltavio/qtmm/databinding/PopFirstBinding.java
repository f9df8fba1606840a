/*
 * Binds a ConstraintLayout root to its child views. bind looks up six children by id in a fixed
 * order and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing resource. Callers get the root plus the action and
 * content text views, while the other four lookups act only as presence checks.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.msp.mobad.api.R;
import com.teltavio.qtmm.views.view.textview.UiTextView;

public final class PopFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UiTextView actionText;

  @NonNull
  public final UiTextView contentText;

  /**
   * Receives every looked-up view but stores only the root, actionText and contentText; the scroll
   * view, title, close text and divider are accepted and not kept.
   */
  private PopFirstBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull UiTextView titleText, @NonNull UiTextView contentText, @NonNull UiTextView actionText,
      @NonNull UiTextView closeText, @NonNull View divider) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order scroll view, title, content, action, close, divider, so a layout
   * lacking both title and divider reports the title id. The final cast expects the root itself to
   * be a ConstraintLayout, and any other root type fails with a ClassCastException.
   */
  @NonNull
  public static PopFirstBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = 2131364447;
      UiTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364448;
      UiTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131364486;
      UiTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364488;
      UiTextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = 2131364573;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new PopFirstBinding((ConstraintLayout) rootView, scrollView1, titleText, contentText,
          actionText, closeText, line);
    }
    // Turns the failing numeric id into its full resource name and appends it to a string from
    // StringLookup to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
            "").concat(missingId));
  }
}
