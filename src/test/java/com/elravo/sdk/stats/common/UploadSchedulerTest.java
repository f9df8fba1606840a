package com.elravo.sdk.stats.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.stats.analytics.EventReporter;
import com.elravo.sdk.util.ThreadUtils;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileWriter w = new FileWriter(f)) {
            w.write("log " + name);
        }
        return f;
    }

    private static void drainWorker() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.post(4, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void returningToForegroundWhileABatchIsOutDeletesOnlyTheSentFiles() throws Exception {
        AdContext.setApplicationContext(RuntimeEnvironment.getApplication());
        final StatsConfig config = new StatsConfig.Builder().build();
        AdContext adContext = new AdContext() {
            final EventReporter reporter = new EventReporter(this, config) {
                @Override
                public void report(String category, String action, Map<String, String> params) {
                }
            };

            @Override
            public EventReporter getStatsReporter() {
                return reporter;
            }
        };
        UploadScheduler scheduler = new UploadScheduler(adContext, config) {
            protected String getLogTag() {
                return "test";
            }

            protected NetRequest buildRequest(List<String> fileList, AdContext adContext) {
                return null;
            }

            protected List<File> filterFiles(List<File> filesList) {
                return new ArrayList<>(filesList.subList(0, 1));
            }

            protected boolean checkResponse(NetResponse response) {
                return true;
            }
        };
        scheduler.setListener(() -> { });
        File sent = file("a.log");
        File waiting = file("b.log");
        scheduler.setPendingFiles(new ArrayList<>(Arrays.asList(sent, waiting)));
        scheduler.uploadFiles();

        scheduler.onForegroundStateChanged(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        drainWorker();
        scheduler.onResponse(NetResponse.newBuilder().request(NetRequest.newBuilder().build()).code(200).build());
        drainWorker();

        assertFalse(sent.exists());
        assertTrue(waiting.exists());
    }
}
