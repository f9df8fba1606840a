package com.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.teltavio.qtmm.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's init brings the permanent notification service up through App.startMainServices. */
@RunWith(RobolectricTestRunner.class)
public class MainNotificationServicesTest {

    @Test
    public void appStartsTheServiceWhichRunsItsCommand() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.startMainServices();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainNotificationServices.class.getName(), started.getComponent().getClassName());

        MainNotificationServices service = Robolectric.buildService(MainNotificationServices.class, started).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
