package com.ixtavio.cmn.module.ui.dialog;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A dialog dismissed before its window's first layout pass closes all the same. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityDialogTest {

    @Test
    public void dismissRightAfterShowClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDialog dialog = new ActivityDialog(activity, null);
        dialog.show();
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
