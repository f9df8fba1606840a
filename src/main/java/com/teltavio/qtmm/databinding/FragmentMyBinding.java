/*
 * Exposes a NestedScrollView as the root of a view binding through getRoot, and binds no child
 * views.
 */
package com.teltavio.qtmm.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

}
