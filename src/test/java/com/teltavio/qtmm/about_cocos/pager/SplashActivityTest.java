package com.teltavio.qtmm.about_cocos.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.views.dialogfragment.Popup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elmetix.PrefFlag;

/** The splash screen shows; on the app's first open it asks for the privacy terms before it leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetFirstOpen() {
        PrefFlag.setEnabled(false);
    }

    @Test
    public void firstOpenAsksForTheTermsThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash.findViewById(R.id.iv_agreement));

        // the remote config's answer goes on to the plan (the code's own server is not reachable here)
        PrefFlag.setEnabled(true);
        splash.goPlant();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        Popup terms = null;
        for (Fragment f : splash.getFragmentManager().getFragments()) {
            if (f instanceof Popup) {
                terms = (Popup) f;
            }
        }
        assertNotNull(terms);
        View agree = terms.getDialog().findViewById(R.id.close_text);

        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrefFlag.isEnabled());
    }
}
