/*
 * Implements ViewBinding where the root itself is a TextView, which `getRoot` returns from the
 * rootView field.
 */
package com.teltavio.qtmm.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomSpinnerItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
