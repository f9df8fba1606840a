/*
 * Binds the diary preview layout: `inflate` builds the view tree and hands it to `bind`, which
 * needs the included top bar and a RecyclerView among the root's descendants. `bind` wraps the top
 * bar in its own LayoutTopBinding and casts the root to ConstraintLayout. If either child is
 * missing, it throws a NullPointerException ending in that id's resource name, so a returned
 * binding has every field set.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMarketPreviewDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTopBinding topLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMarketPreviewDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBinding topLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketPreviewDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketPreviewDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only when asked, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(2131558446, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketPreviewDiaryBinding bind(@NonNull View rootView) {
    int id;
    // The top bar is checked before the list, so a layout missing both reports the top bar's id.
    // The label break skips straight to the throw with id still set.
    missingId: {
      id = 2131362568;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      LayoutTopBinding binding_topLayout = LayoutTopBinding.bind(topLayout);

      id = 2131363988;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMarketPreviewDiaryBinding((ConstraintLayout) rootView, binding_topLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("", "").concat(missingId));
  }
}
