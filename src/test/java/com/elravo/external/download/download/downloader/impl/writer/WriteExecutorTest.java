package com.elravo.external.download.download.downloader.impl.writer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WriteExecutorTest {

    @Test
    public void aThrowingTaskDoesNotStopLaterWrites() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        WriteExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("write after a failed open");
            }
        });
        WriteExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
