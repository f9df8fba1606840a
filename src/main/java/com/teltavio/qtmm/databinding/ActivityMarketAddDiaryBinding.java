/*
 * Binds a ConstraintLayout-rooted layout to typed references for its buttons, text fields,
 * spinners, text views, plain views and a nested LayoutTopBinding. inflate builds the view tree
 * from a layout resource and passes its root to bind, which looks up each child id in a fixed
 * order and, once every lookup succeeds, hands the results to the private constructor. If any
 * child is absent, bind stops at the first missing one and throws a NullPointerException naming
 * that resource, so a binding object only exists when all lookups succeeded.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMarketAddDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinner2;

  /**
   * Built in bind by passing the view found under id 2131362568 to LayoutTopBinding.bind, rather
   * than kept as a plain View.
   */
  @NonNull
  public final LayoutTopBinding topLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final View view5;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Only bind calls this, and bind reaches the call only after each lookup has returned a view.
   */
  private ActivityMarketAddDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull Button button,
      @NonNull ImageButton imageButton2, @NonNull ConstraintLayout main,
      @NonNull EditText editText, @NonNull EditText editText2, @NonNull LayoutTopBinding topLayout,
      @NonNull Spinner spinner, @NonNull Spinner spinner2, @NonNull TextView textView,
      @NonNull TextView textView7, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView8, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull View view, @NonNull View view2, @NonNull View view3,
      @NonNull View view5, @NonNull View view4) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.button = button;
    this.imageButton2 = imageButton2;
    this.editText = editText;
    this.editText2 = editText2;
    this.topLayout = topLayout;
    this.spinner = spinner;
    this.spinner2 = spinner2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.view4 = view4;
  }

  /**
   * Returns the same ConstraintLayout that bind received, cast from the inflated root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityMarketAddDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketAddDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; the root is added separately below, and a true attachToParent with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(2131558442, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the children of rootView
   * rather than rootView itself, and each result is null-checked before the next id is tried.
   */
  @NonNull
  public static ActivityMarketAddDiaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several children are missing the exception
      // names the first one here; for example, if both the spinner at 2131364203 and view4 at
      // 2131364569 are absent, id still holds 2131364203 at the break.
      id = 2131362047;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362054;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362058;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = 2131362174;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = 2131362309;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362310;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = 2131362568;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container view is found, before the remaining
      // ids are checked.
      LayoutTopBinding binding_topLayout = LayoutTopBinding.bind(topLayout);

      id = 2131364203;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = 2131364205;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = 2131364307;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131364309;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131364310;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364311;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364312;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131364313;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131364451;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131364521;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131364565;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131364566;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131364567;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = 2131364568;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = 2131364569;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reaching this return means all 22 lookups found a view; the cast is where a root that is
      // not a ConstraintLayout fails with ClassCastException.
      return new ActivityMarketAddDiaryBinding((ConstraintLayout) rootView, imageButton, button,
          imageButton2, main, editText, editText2, binding_topLayout, spinner, spinner2, textView,
          textView7, textView2, textView3, textView4, textView8, textView5, textView6, view, view2,
          view3, view5, view4);
    }
    // Runs only after a break, when id holds the missing child's id; getResourceName turns it into
    // the resource name, which is appended to a prefix from StringLookup in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
            "").concat(missingId));
  }
}
