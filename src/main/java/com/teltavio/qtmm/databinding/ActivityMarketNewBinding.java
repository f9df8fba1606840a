/*
 * Binds a ConstraintLayout-rooted layout that holds a fragment container, a LinearLayout and three
 * included layouts, keeping typed bindings for the three includes. inflate builds the view tree
 * and passes it to bind, which checks each child id in a fixed order, wrapping each include in its
 * own binding class as soon as it is found. The first missing id stops the lookups and is reported
 * by name in a NullPointerException.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMarketNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ForthIconLayoutBinding forthIconLayout;

  @NonNull
  public final ThirdIconLayoutBinding thirdIconLayout;

  @NonNull
  public final SecondIconLayoutBinding secondIconLayout;

  private ActivityMarketNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment,
      @NonNull ForthIconLayoutBinding forthIconLayout,
      @NonNull ThirdIconLayoutBinding thirdIconLayout,
      @NonNull SecondIconLayoutBinding secondIconLayout, @NonNull ConstraintLayout rootView2,
      @NonNull LinearLayout secondIconLayout2) {
    this.rootView = rootView;
    this.forthIconLayout = forthIconLayout;
    this.thirdIconLayout = thirdIconLayout;
    this.secondIconLayout = secondIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the root is added to it below just
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558444, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = 2131362375;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // Each include is found as a plain View and then passed to its binding class's bind method;
      // for example, if the view under 2131362566 is missing, id holds 2131362566 and
      // ThirdIconLayoutBinding.bind is never called.
      id = 2131362565;
      View forthIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (forthIconLayout == null) {
        break missingId;
      }
      ForthIconLayoutBinding binding_forthIconLayout = ForthIconLayoutBinding.bind(forthIconLayout);

      id = 2131362566;
      View thirdIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconLayout == null) {
        break missingId;
      }
      ThirdIconLayoutBinding binding_thirdIconLayout = ThirdIconLayoutBinding.bind(thirdIconLayout);

      id = 2131362567;
      View secondIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondIconLayout == null) {
        break missingId;
      }
      SecondIconLayoutBinding binding_secondIconLayout = SecondIconLayoutBinding.bind(secondIconLayout);

      // This cast runs before the LinearLayout lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before id 2131363275 is checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = 2131363275;
      LinearLayout secondIconLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (secondIconLayout2 == null) {
        break missingId;
      }

      return new ActivityMarketNewBinding((ConstraintLayout) rootView, fragment,
          binding_forthIconLayout, binding_thirdIconLayout, binding_secondIconLayout, rootView2,
          secondIconLayout2);
    }
    // id still holds the value of the failed lookup, so the message names the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
            "").concat(missingId));
  }
}
