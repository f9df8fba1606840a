/*
 * Exposes a ScrollView as the root of a view binding through getRoot, with no child views bound.
 */
package com.teltavio.qtmm.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EasterAggBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

}
