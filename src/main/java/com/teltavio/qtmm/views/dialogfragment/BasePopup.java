package com.teltavio.qtmm.views.dialogfragment;

import android.app.DialogFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Base of the app's popups: a platform dialog fragment that says whether it may be cancelled. */
public abstract class BasePopup extends DialogFragment {

    /** Marks a field that configures the popup before it is shown. */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    public @interface Option {
    }

    /** Whether back and a touch outside close the popup. */
    public abstract boolean isPopupCancelable();
}
