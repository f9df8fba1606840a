/*
 * Binds the fragment_first layout: a ConstraintLayout root holding an included top section, a
 * DropDownMenu and a RecyclerView. inflate builds the view tree unattached and hands it to bind.
 * bind looks up each child by id in a fixed order. It returns a binding holding them, or throws a
 * NullPointerException naming the first id it could not find.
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

import com.xuexiang.xui.widget.spinner.DropDownMenu;
import com.teltavio.qtmm.R;

public final class FragmentFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included top section, built by LayoutTopBinding.bind on the child found under
   * R.id.topBinding.
   */
  @NonNull
  public final LayoutTopBinding topBinding;

  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTopBinding topBinding, @NonNull ConstraintLayout statusNavBarBottom,
      @NonNull DropDownMenu dropDownMenu, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.topBinding = topBinding;
    this.dropDownMenu = dropDownMenu;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.topBinding;
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      LayoutTopBinding binding_topBinding = LayoutTopBinding.bind(topBinding);

      // The root itself, cast again; it is passed to the constructor but not stored.
      ConstraintLayout statusNavBarBottom = (ConstraintLayout) rootView;

      id = R.id.dropDownMenu;
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentFirstBinding((ConstraintLayout) rootView, binding_topBinding,
          statusNavBarBottom, dropDownMenu, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
        "").concat(missingId));
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind sees the layout root itself. Attaching happens
    // afterwards, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
