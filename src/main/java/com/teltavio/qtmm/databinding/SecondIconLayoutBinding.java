/*
 * Binds a MotionLayout root that must contain one ImageFilterView child. bind looks up that image
 * view by id, and if it is found, it builds the binding with the root serving as both the root and
 * the exposed iconLayout. If the image view is absent, bind throws a NullPointerException naming
 * its resource.
 */
package com.teltavio.qtmm.databinding;

import app.strings.StringLookup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.msp.mobad.api.R;

public final class SecondIconLayoutBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout iconLayout;

  /**
   * The image view is only checked for presence and is not stored; iconLayout2 becomes the public
   * iconLayout field.
   */
  private SecondIconLayoutBinding(@NonNull MotionLayout rootView, @NonNull ImageFilterView imageView,
      @NonNull MotionLayout iconLayout2) {
    this.rootView = rootView;
    this.iconLayout = iconLayout2;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondIconLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the child view if it is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageFilterView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view itself serves as the icon layout, so iconLayout and getRoot return the same
      // object; the cast throws ClassCastException when the root is not a MotionLayout.
      MotionLayout iconLayout2 = (MotionLayout) rootView;

      return new SecondIconLayoutBinding((MotionLayout) rootView, imageView, iconLayout2);
    }
    // Resolves the missing id to its resource name and appends it to a StringLookup string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
            "").concat(missingId));
  }
}
