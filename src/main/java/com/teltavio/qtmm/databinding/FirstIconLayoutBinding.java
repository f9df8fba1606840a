/*
 * Exposes a MotionLayout as the root of a view binding through getRoot, and binds no child views
 * of its own.
 */
package com.teltavio.qtmm.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class FirstIconLayoutBinding implements ViewBinding {
    @NonNull
    private MotionLayout rootView;

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return this.rootView;
    }
}
