/*
 * Exposes a LinearLayout as the root of a view binding through getRoot, and binds no child views.
 */
package com.teltavio.qtmm.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlanning1Binding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
