/*
 * Binds the fragment_second_sub_diary layout, whose ConstraintLayout root contains one
 * RecyclerView. inflate builds the tree unattached and passes it to bind. bind casts the root and
 * requires the RecyclerView by id, throwing a NullPointerException with the id's resource name if
 * it is absent.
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

import com.teltavio.qtmm.R;

public final class FragmentSecondSubDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * statusNavBarBottom arrives as the same root view and is discarded.
   */
  private FragmentSecondSubDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout statusNavBarBottom, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondSubDiaryBinding bind(@NonNull View rootView) {
    // With a single lookup, a break always leaves id equal to R.id.recyclerView, which is the only
    // name the error can report.
    int id;
    missingId: {
      ConstraintLayout statusNavBarBottom = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentSecondSubDiaryBinding((ConstraintLayout) rootView, statusNavBarBottom,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
        "").concat(missingId));
  }

  @NonNull
  public static FragmentSecondSubDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent; the root is added only after inflation
    // with attach set to false.
    View root = inflater.inflate(R.layout.fragment_second_sub_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
