package com.teltavio.qtmm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.android.base.application.BaseApp;
import com.teltavio.qtmm.component.service.InitializeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.request.AdRequestManager;
import appconfig.AppConfig;

/** The app's start: App.onCreate as the host runs it, then InitializeService's deferred start of the ad middle service. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateThenInitializeServiceStartsTheAdService() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.instance());
        assertNotNull(App.user());
        assertNotNull(App.configRemb());
        assertNotNull(app.getLiftManager());

        Robolectric.buildService(InitializeService.class).create().startCommand(0, 1);

        String uuid = AppConfig.getProvider().getDeviceUuid();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, AdRequestManager.getInstance().extraInfo);
        assertEquals(App.configRemb().getChannel(), AdRequestManager.getInstance().sessionId);
    }
}
