package com.ixtavio.mobad.action;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each report of a video's progress reads the session's app id once; a jump past quartiles reports each one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressTrackerTest {
    @Test
    public void progressJumpingPastThreeQuartilesReportsEachOfThem() throws Exception {
        final CountDownLatch reports = new CountDownLatch(4);
        AdSession session = (AdSession) Proxy.newProxyInstance(AdSession.class.getClassLoader(),
                new Class<?>[]{AdSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getAppId")) {
                        reports.countDown();
                    }
                    return null;
                });
        ProgressTracker tracker = new ProgressTracker(session, "pos", null);
        tracker.bind(new AdItemData(null, null, null, 0, 0, 0, "pos", null, 0, "req", null, null, null),
                new MaterialData(new AdInfo2.Builder().build(), null, null, null, null, null), 10000, 0);

        tracker.onProgress(0, 10000);    // the start
        tracker.onProgress(8000, 10000); // first quartile, midpoint and third quartile at once

        assertTrue(reports.await(10, TimeUnit.SECONDS));
    }
}
