/*
 * Wraps a MotionLayout root in a view binding, and requires the root to contain an ImageFilterView
 * child before an instance is made. bind casts the given view to MotionLayout and looks the image
 * up by id. It then either builds the binding or throws an exception naming the missing id.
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

public final class ForthIconLayoutBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast view for both.
   */
  @NonNull
  public final MotionLayout layout;

  private ForthIconLayoutBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout layout,
      @NonNull ImageFilterView imageView) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForthIconLayoutBinding bind(@NonNull View rootView) {
    MotionLayout motionLayout = (MotionLayout) rootView;

    int id;
    missingId: {
      id = R.id.imageView;
      ImageFilterView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ForthIconLayoutBinding((MotionLayout) rootView, motionLayout, imageView);
    }
    // Reached only when the lookup breaks out of the labeled block; id still holds the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup("",
        "").concat(missingId));
  }
}
