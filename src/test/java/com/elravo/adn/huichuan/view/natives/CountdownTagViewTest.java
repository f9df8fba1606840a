package com.elravo.adn.huichuan.view.natives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownTagViewTest {

    @Test
    public void reattachAfterTheStartShowsTheEndText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo2 ad = new AdInfo2();
        ad.adContent = new AdContent();
        ad.adContent.countdownEndText = "Started";
        ad.adContent.countdownStartTime = String.valueOf(System.currentTimeMillis() + 300);
        CountdownTagView view = new CountdownTagView(false, activity, null, ad);

        activity.addContentView(view, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) view.getParent()).removeView(view);
        Thread.sleep(500);
        activity.addContentView(view, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Started", ((android.widget.TextView) view.getChildAt(0)).getText().toString());
    }
}
