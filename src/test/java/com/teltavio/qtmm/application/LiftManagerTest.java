package com.teltavio.qtmm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.controller.ad.SplashHotActivity;
import com.teltavio.qtmm.remote.model.VmConf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Back from the background after the configured time, the app shows the hot splash, which closes when its ad is done. */
@RunWith(RobolectricTestRunner.class)
public class LiftManagerTest {

    @Test
    public void longEnoughInTheBackgroundShowsTheHotSplash() {
        LiftManager lift = ((App) RuntimeEnvironment.getApplication()).getLiftManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).getNextStartedActivity();

        lift.onPause();
        lift.onStart();
        assertNull(shadowOf(main).getNextStartedActivity());

        lift.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(VmConf.getInstance().hotTime + 1));
        lift.onStart();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashHotActivity.class.getName(), next.getComponent().getClassName());

        SplashHotActivity hot = Robolectric.buildActivity(SplashHotActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the splash ad's type (ResourceIds.ID_FIRST) is one AdSdkManager.loadSplashAd has no SDK for: the load
        // fails and the hot splash closes at once, leaving the screen the user came back to
        assertEquals(0, ((ViewGroup) hot.findViewById(R.id.ad_splash)).getChildCount());
        assertTrue(hot.isFinishing());
    }
}
