/*
 * Binds a form layout of a RoundButton, a MultiLineEditText and an included top bar under a
 * ConstraintLayout root. `inflate` builds the tree and calls `bind`, which looks up the three
 * children in that order, wraps the top bar in a LayoutTopBinding and then builds the binding. The
 * first missing child aborts the bind with a NullPointerException ending in its resource name, so
 * callers never get a binding with an empty field.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public final class ActivitySuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundButton btnSubmit;

  @NonNull
  public final MultiLineEditText inputSuggest;

  @NonNull
  public final LayoutTopBinding topLayout;

  /**
   * topView is the root cast a second time and is not stored. The other arguments map one to one
   * onto the fields.
   */
  private ActivitySuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundButton btnSubmit, @NonNull MultiLineEditText inputSuggest,
      @NonNull LayoutTopBinding topLayout, @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.inputSuggest = inputSuggest;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view to parent afterwards only on request, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(2131558454, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so a layout missing both the button and the input reports the
      // button's id.
      id = 2131362057;
      RoundButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = 2131362308;
      MultiLineEditText inputSuggest = ViewBindings.findChildViewById(rootView, id);
      if (inputSuggest == null) {
        break missingId;
      }

      id = 2131362568;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      LayoutTopBinding binding_topLayout = LayoutTopBinding.bind(topLayout);

      // This cast runs after every lookup, so a root of the wrong type is only detected once all
      // three children have been found.
      ConstraintLayout topView = (ConstraintLayout) rootView;

      return new ActivitySuggestBinding((ConstraintLayout) rootView, btnSubmit, inputSuggest,
          binding_topLayout, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("", "").concat(missingId));
  }
}
