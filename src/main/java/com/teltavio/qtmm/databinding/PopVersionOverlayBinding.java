/*
 * Holds the root RelativeLayout of a view binding and returns that same object to callers through
 * the ViewBinding getRoot method.
 */
package com.teltavio.qtmm.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopVersionOverlayBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
