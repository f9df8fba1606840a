package com.oplus.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oplus.log.collector.NetworkChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

/** The oplus logger: building it registers its network receiver, whose records reach the log file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OplusLoggerTest {

    private static int lines(File dir) throws Exception {
        int n = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                n += Files.readAllLines(f.toPath()).size();
            }
        }
        return n;
    }

    @Test
    public void networkChangesAreWrittenToTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // without a file prefix there is no logger
        assertNull(OplusLogger.newBuilder().build(app));

        File dir = new File(app.getFilesDir(), "oplus-log");
        try {
            OplusLogger.newBuilder().setPrefix("trace").setDirectory(dir.getPath()).setProcessName("main").build(app);
        } catch (NullPointerException e) {
            // DeviceInfoCollector, which runs after the receiver is registered, looks up a class by a hidden
            // name; under the string stand-ins there is none and init stops there
        }

        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.getBroadcastReceiver() instanceof NetworkChangeReceiver;
        }
        assertTrue(registered);

        int before = lines(dir);
        // the receiver's action is a hidden string: empty under the string stand-ins
        app.sendBroadcast(new Intent(""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (lines(dir) == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, lines(dir));
    }
}
