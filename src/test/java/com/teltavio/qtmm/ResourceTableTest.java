package com.teltavio.qtmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resource table, as aapt built it, loads under Robolectric and its layouts inflate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {
    @Test
    public void appResourcesLoadAndLayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("qtmm", app.getString(R.string.app_name));
        View v = LayoutInflater.from(app).inflate(androidx.appcompat.R.layout.abc_screen_simple, null);
        assertNotNull(v.findViewById(androidx.appcompat.R.id.action_bar_root));
    }
}
